/*
 * Plain holder for a short 3D position; z starts at zero.
 */
package unnamed;

public final class Vec3
{
  public short posX;
  public short posY;
  public short posZ = 0;
}
