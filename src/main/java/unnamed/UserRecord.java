/*
 * Plain record of a user's name, level, kind and flags, stamped at creation with the current time
 * in whole seconds.
 */
package unnamed;

public final class UserRecord {
	public String name;
	public short level;
	public byte kind;
	public byte flags;
	public int createdAt;

	public UserRecord() {
		this.createdAt = (int) (System.currentTimeMillis() / 1000L);
	}
}
