/*
 * Builds and sends the client's outgoing game messages, one method per message. Each method
 * creates a Packet with an opcode byte, through newPacket or the Packet constructor, writes its
 * payload fields in a fixed order through getOutput, and hands the packet to the ServerConnection
 * held in connection. Several opcodes (12, 23, 24, 62, 66, 94, 180, 199, 204) are used by more
 * than one method, which differ by a leading subtype byte or by payload shape. IO failures from
 * writing are caught inside the methods and never reach the caller; at most they are printed. Some
 * methods call finish on the packet after sending and others do not, and callers reach the shared
 * instance through getInstance.
 */
package unnamed;

import game.GameMidlet;

import java.io.IOException;
import java.util.Vector;

/**
 * Sending goes through the public connection field, set at construction from
 * ServerConnection.getInstance; travelTo also reaches that singleton directly to clear its read
 * thread.
 */
public final class PacketSender extends BaseSender
{

   /**
    * The one game-server connection; every method dereferences it without a null check.
    */
   public ServerConnection connection = ServerConnection.getInstance();
   /**
    * Holds the single sender once getInstance has created it, and is null before the first call.
    */
   private static PacketSender instance;

   /**
    * Creates the sender on the first call and returns that same object on every later call, so all
    * callers share one connection field.
    */
   public static PacketSender getInstance() {
      if (instance == null)
         instance = new PacketSender();
      return instance;
   }

   /**
    * Only wraps the Packet constructor; the methods from sendConditionalBytes through acceptOffer
    * call the constructor directly, which builds the same kind of packet.
    */
   private static Packet newPacket(byte opcode) {
      return new Packet(opcode);
   }

   /**
    * Writes openAll then boxIndex, one byte each; because the catch takes Exception, any failure
    * while writing or sending is dropped and the caller cannot tell whether the packet left.
    */
   public final void openLuckyBox(int openAll, int boxIndex) {
      Packet p = newPacket((byte)231);
      try
      {
         p.getOutput().writeByte(openAll);
         p.getOutput().writeByte(boxIndex);
         this.connection.send(p);
      }
      catch (Exception ex)
      {
      }
   }

   /**
    * Same two-byte layout as openLuckyBox under opcode 109: id1, then id2.
    */
   public final void sendBytePairAlt(int id1, int id2) {
      Packet p = newPacket((byte)109);
      try
      {
         p.getOutput().writeByte(id1);
         p.getOutput().writeByte(id2);
         this.connection.send(p);
      }
      catch (Exception ex)
      {
      }
   }

   /**
    * The second byte is optional: an id2 of 100 leaves it out. For example, id1 = 5 with id2 = 100
    * sends only 5, while id1 = 5 with id2 = 3 sends 5 then 3.
    */
   public final void sendOptionalByte(byte id1, byte id2) {
      Packet p = newPacket((byte)194);
      try
      {
         p.getOutput().writeByte(id1);
         if (id2 != 100)
         {
            p.getOutput().writeByte(id2);
         }
         this.connection.send(p);
      }
      catch (Exception ex)
      {
      }
   }

   /**
    * A failure here is printed to standard error, but the caller still gets no signal.
    */
   public final void chooseWardrobeOption(byte option) {
      Packet p = newPacket((byte)108);
      try
      {
         p.getOutput().writeByte(option);
         this.connection.send(p);
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }

    public final void sendSingleByte(int id) {
      Packet p = newPacket((byte)104);
      try
      {
         p.getOutput().writeByte(id);
         this.connection.send(p);
      }
      catch (Exception ex)
      {
      }
    }

    /**
     * The payload is id1 as one byte, then id2, id3 and id4 as UTF strings in that order.
     */
    public final void sendThreeStrings(int id1, String id2, String id3, String id4) {
      Packet p = newPacket((byte)107);
      try
      {
         p.getOutput().writeByte(id1);
         p.getOutput().writeUTF(id2);
         p.getOutput().writeUTF(id3);
         p.getOutput().writeUTF(id4);
         this.connection.send(p);
      }
      catch (Exception ex)
      {
      }
    }

    /**
     * Opcode 94 starts with a subtype byte: 0 here, followed by index and delta as single bytes.
     * sendShortWithBytes uses subtype 1 on the same opcode.
     */
    public final void sendFlaggedPair(int index, int delta) {
      Packet p = newPacket((byte)94);
      try
      {
         p.getOutput().writeByte(0);
         p.getOutput().writeByte(index);
         p.getOutput().writeByte(delta);
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex)
      {
      }
    }

    public final void sendShortWithBytes(int id1, int id2, int id3) {
      Packet p = newPacket((byte)94);
      try
      {
         // Subtype 1 of opcode 94: id1 and id2 as single bytes, then id3 as a short.
         p.getOutput().writeByte(1);
         p.getOutput().writeByte(id1);
         p.getOutput().writeByte(id2);
         p.getOutput().writeShort(id3);
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex)
      {
      }
    }

    /**
     * Layout: id6 as a boolean, id1 and id2 as bytes, a short target id, id5 as an int, then a
     * closing byte that records which source the short came from.
     */
    public final void sendTargetedAction(int id1, int id2, MobEntry id3, short id4, int id5, boolean id6) {
      Packet p = newPacket((byte)92);
      try
      {
         p.getOutput().writeBoolean(id6);
         p.getOutput().writeByte(id1);
         p.getOutput().writeByte(id2);
         // With a mob entry, the short is its uid and id4 is ignored; with null, the raw id4 is
         // sent. The trailing byte written below mirrors this choice: 0 for a mob uid, 1 for the
         // raw id. So with id3 = null and id4 = 12 the packet ends with 12, id5, 1.
         if (id3 != null)
         {
            p.getOutput().writeShort(id3.uid);
         }
         else
         {
            p.getOutput().writeShort(id4);
         }
         p.getOutput().writeInt(id5);
         if (id3 != null)
         {
            p.getOutput().writeByte(0);
         }
         else
         {
            p.getOutput().writeByte(1);
         }
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex)
      {
      }
    }

    public final void sendFiveFields(int id1, int id2, int id3, int id4, int id5) {
      Packet p = newPacket((byte)95);
      try
      {
         // Fields go out in a different order from the parameters: id2 and id3 as bytes, then id1
         // and id4 as shorts, then id5 as a byte.
         p.getOutput().writeByte(id2);
         p.getOutput().writeByte(id3);
         p.getOutput().writeShort(id1);
         p.getOutput().writeShort(id4);
         p.getOutput().writeByte(id5);
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex)
      {
      }
    }

    /**
     * A leading 0 byte comes before the template id, which is sent as a short.
     */
    public final void requestMonsterTemplate(int templateId) {
      Packet p = newPacket((byte)100);
      try
      {
         p.getOutput().writeByte(0);
         p.getOutput().writeShort(templateId);
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex)
      {
      }
    }

    public final void selectSkill(int skillId) {
      Packet p = newPacket((byte)86);
      try
      {
         p.getOutput().writeShort(skillId);
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex)
      {
      }
    }

    public final void sendByteOnly(int index) {
      Packet p = newPacket((byte)85);
      try
      {
         p.getOutput().writeByte(index);
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex)
      {
      }
    }

    /**
     * Sends the opcode alone, with no payload.
     */
    public final void sendEmptyPacket() {
      Packet p = newPacket((byte)82);
      try
      {
         this.connection.send(p);
      }
      catch (Exception ex)
      {
      }
    }

    public final void sendByteShort(byte id1, int id2) {
      Packet p = newPacket((byte)79);
      try
      {
         p.getOutput().writeByte(id1);
         p.getOutput().writeShort(id2);
         this.connection.send(p);
      }
      catch (Exception ex)
      {
      }
    }

    public final void sendShortOnly(short id) {
      Packet p = newPacket((byte)75);
      try
      {
         p.getOutput().writeShort(id);
         this.connection.send(p);
      }
      catch (Exception ex)
      {
      }
    }

    public final void sendShortByte(short id1, byte id2) {
      Packet p = newPacket((byte)76);
      try
      {
         p.getOutput().writeShort(id1);
         p.getOutput().writeByte(id2);
         this.connection.send(p);
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
    }

    public final void closeShop(int id) {
      Packet p = newPacket((byte)72);
      try
      {
         p.getOutput().writeByte(id);
         this.connection.send(p);
      }
      catch (Exception ex)
      {
      }
    }

    /**
     * Only IOException is caught here, so an unchecked exception thrown by send or finish reaches
     * the caller, unlike the methods that catch Exception.
     */
    public final void sendZeroByte() {
      Packet p = newPacket((byte)71);
      try
      {
         p.getOutput().writeByte(0);
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex)
      {
      }
    }

    /**
     * on is written as a single byte; the method does not limit it to 0 or 1.
     */
    public final void sendRest(int on) {
      Packet p = newPacket((byte)77);
      try
      {
         p.getOutput().writeByte(on);
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex)
      {
      }
    }

    /**
     * Login layout, in order: account, password, serverIndex and the device platform as UTF
     * strings; the GameMidlet strings c, d and e; a 0 byte; Game.version as a short; a sound flag
     * byte; and the current Selection value.
     */
    public final void sendLoginInfo(String account, String password, String serverIndex) {
      Packet p = newPacket((byte)1);
      try
      {
         p.getOutput().writeUTF(account);
         p.getOutput().writeUTF(password);
         p.getOutput().writeUTF(serverIndex);
         // System.getProperty can return null on some devices, and writeUTF throws on null: an
         // empty string goes instead.
         p.getOutput().writeUTF(System.getProperty("microedition.platform") == null ? "" : System.getProperty("microedition.platform"));
         // The trim is written back into the shared static field, so the stored value stays
         // trimmed for later readers; register trims it again before sending.
         GameMidlet.c = GameMidlet.c.trim();
         p.getOutput().writeUTF(GameMidlet.c);
         p.getOutput().writeUTF(GameMidlet.d);
         p.getOutput().writeUTF(GameMidlet.e);
         p.getOutput().writeByte(0);
         p.getOutput().writeShort(Game.version);
         // The sound setting goes out as 255 when on and 0 when off.
         p.getOutput().writeByte(Game.soundOn ? 255 : 0);
         int index = Selection.index;
         // An index past the end of Selection.values sends 0 instead of reading out of range. With
         // three values and index 5, 5 > 2, so 0 is written. A negative index is not guarded, and
         // the resulting exception is not stopped by the IOException catch.
         p.getOutput().writeByte(index > Selection.values.length - 1 ? 0 : Selection.values[index]);

         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex)
      {
      }
    }

    public final void sendFlagOne() {
      Packet p = newPacket((byte)67);
      try
      {
         p.getOutput().writeByte(1);
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex)
      {
      }
    }

    public final void sendIntValue(int id) {
      Packet p = newPacket((byte)48);
      try
      {
         p.getOutput().writeInt(id);
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex)
      {
      }
    }

    /**
     * The parameters go out reversed: id2 as a byte first, then id1 as a short.
     */
    public final void sendByteShortPair(int id1, int id2) {
      Packet p = newPacket((byte)49);
      try
      {
         p.getOutput().writeByte(id2);
         p.getOutput().writeShort(id1);
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex)
      {
      }
    }

    /**
     * Opcode 66 is split by its first byte: 0 here with a short character id, 2 in
     * sendConditionalShort, 3 and 4 in the two subtype methods, and 5 in endTrade. sendByteShortF
     * lets the caller pass that byte as id2.
     */
    public final void requestTrade(int charId) {
      Packet p = newPacket((byte)66);
      try
      {
         p.getOutput().writeByte(0);
         p.getOutput().writeShort(charId);
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex)
      {
      }
    }

    public final void sendShortAndByte(int id1, int id2) {
      Packet p = newPacket((byte)101);
      try
      {
         p.getOutput().writeShort(id1);
         p.getOutput().writeByte(id2);
         this.connection.send(p);
      }
      catch (Exception ex)
      {
      }
    }

    /**
     * id2 takes the place of the subtype byte, and id1 follows as a short.
     */
    public final void sendByteShortF(int id1, int id2) {
      Packet p = newPacket((byte)66);
      try
      {
         p.getOutput().writeByte(id2);
         p.getOutput().writeShort(id1);
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex)
      {
      }
    }

    public final void sendSubtypeFourShort(int id) {
      Packet p = newPacket((byte)66);
      try
      {
         p.getOutput().writeByte(4);
         p.getOutput().writeShort(id);
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex)
      {
      }
    }

    public final void sendSubtypeThreeShort(int id) {
      Packet p = newPacket((byte)66);
      try
      {
         p.getOutput().writeByte(3);
         p.getOutput().writeShort(id);
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex)
      {
      }
    }

    /**
     * Subtype 2 of opcode 66, where id2 selects the tail. 0 sends id1 as a short; 1 sends id1 as a
     * byte, then id3 as a short; 2 sends id1 as a byte. Any other id2 sends just the two leading
     * bytes. For id2 = 1, id1 = 4 and id3 = 300 the payload is 2, 1, 4, 300.
     */
    public final void sendConditionalShort(short id1, int id2, int id3) {
      Packet p = newPacket((byte)66);
      try
      {
         p.getOutput().writeByte(2);
         p.getOutput().writeByte(id2);
         if (id2 == 0)
         {
            p.getOutput().writeShort(id1);
         }
         else if (id2 == 1)
         {
            p.getOutput().writeByte(id1);
            p.getOutput().writeShort(id3);
         }
         else if (id2 == 2)
         {
            p.getOutput().writeByte(id1);
         }
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex)
      {
      }
    }

    /**
     * Same byte-then-short layout as sendByteShortPair, under opcode 50: id2 as a byte, then id1
     * as a short, not an int.
     */
    public final void sendByteAndInt(int id1, byte id2) {
      Packet p = newPacket((byte)50);
      try
      {
         p.getOutput().writeByte(id2);
         p.getOutput().writeShort(id1);
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex)
      {
      }
    }

   /**
    * Nothing is sent once GameState.ended is set or when the target is blocked. x and y are pixel
    * coordinates and are sent as shorts.
    */
   public final void sendMoveIfFree(final int x, final int y) {
      if (GameState.ended)
         return;
      if (!GameState.isBlocked(x, y))
         if (y / 16 * GameState.width + x / 16 < GameState.tiles.length) {
            Packet p = newPacket((byte)4);
            try {
               p.getOutput().writeShort(x);
               p.getOutput().writeShort(y);
            }
            catch (Exception ex) {
            }
            // send sits outside the try, here and in the methods below built the same way. If a
            // write fails, the packet still goes out with whatever was written before the failure.
            this.connection.send(p);
            p.finish();
         }
    }

   public final void sendShortB(short id) {
      Packet p = newPacket((byte)5);
      try {
         p.getOutput().writeShort(id);
      }
      catch (Exception ex) {}
      this.connection.send(p);
      p.finish();
    }

   public final void sendShortByteB(short id1, byte id2) {
      Packet p = newPacket((byte)9);
      try {
         p.getOutput().writeShort(id1);
         p.getOutput().writeByte(id2);
      }
      catch (Exception ex) {
      }
      this.connection.send(p);
      p.finish();
    }

   /**
    * The element count is sent as a single byte, so more than 255 elements wrap, for example 256
    * goes out as 0 while 256 shorts still follow. Each element is cast to Hero, and its id is
    * what gets sent.
    */
   public final void sendAttack(byte slot, Vector targets) {
      Packet p = newPacket((byte)106);
      try {
         p.getOutput().writeByte(slot);
         p.getOutput().writeByte(targets.size());
         for (int i = 0; i < targets.size(); i++)
            p.getOutput().writeShort(((Hero)targets.elementAt(i)).id);
      }
      catch (Exception ex) {
      }
      this.connection.send(p);
      p.finish();
    }

   public final void sendShortByteC(short id1, byte id2) {
      Packet p = newPacket((byte)6);
      try {
         p.getOutput().writeShort(id1);
         p.getOutput().writeByte(id2);
      }
      catch (Exception ex) {
      }
      this.connection.send(p);
      p.finish();
    }

   /**
    * Fixed framing around the two arguments: byte 1, id1 as a short, byte 0, id2, then a short 0.
    */
   public final void sendFiveFieldsD(short id1, byte id2) {
      Packet p = newPacket((byte)51);
      try {
         p.getOutput().writeByte(1);
         p.getOutput().writeShort(id1);
         p.getOutput().writeByte(0);
         p.getOutput().writeByte(id2);
         p.getOutput().writeShort(0);
      }
      catch (Exception ex) {
      }
      this.connection.send(p);
      p.finish();
    }

   public final void sendShortC(short id) {
      Packet p = newPacket((byte)7);
      try {
         p.getOutput().writeShort(id);
      }
      catch (Exception ex) {
      }
      this.connection.send(p);
      p.finish();
    }

   public static void sendSimpleCommand() {
      Packet p = newPacket((byte)11);
      p.finish();
    }

   public final void selectCharacter(int charId, int slot) {
      try {
         Packet p;
         (p = newPacket((byte)13)).getOutput().writeByte(slot);
         p.getOutput().writeInt(charId);
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex) {
      }
    }

   /**
    * Sends name, then charClass, look, column and server as single bytes, then the current
    * Selection value.
    */
   public final void createCharacter(String name, int charClass, int look, int column, int server) {
      Packet p = newPacket((byte)14);
      try {
         p.getOutput().writeUTF(name);
         p.getOutput().writeByte(charClass);
         p.getOutput().writeByte(look);
         p.getOutput().writeByte(column);
         p.getOutput().writeByte(server);
         // Unlike sendLoginInfo there is no range check here. Selection.index must be a valid
         // index; otherwise the array access throws an exception that the IOException catch does
         // not handle.
         p.getOutput().writeByte(Selection.values[Selection.index]);
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex) {
      }
    }

   /**
    * Opcode 255 with a single byte 2; a failed write is dropped, and the packet is sent
    * regardless.
    */
   public final void sendByteTwo() {
      Packet p = newPacket((byte)255);
      try {
         p.getOutput().writeByte(2);
      }
      catch (Exception ex) {
      }
      this.connection.send(p);
      p.finish();
    }

   /**
    * id1 picks the opcode: 3 sends id2 on opcode 18, 4 on opcode 19, 6 or 7 on opcode 215 with id1
    * itself written first, and 14 on opcode 191. For instance, id1 = 7 with id2 = 40 sends 7 then
    * 40 on opcode 215.
    */
   public final void sendTypedShort(byte id1, short id2) {
      try {
         Packet p;
         if (id1 == 3) {
            (p = newPacket((byte)18)).getOutput().writeShort(id2);
            this.connection.send(p);
            p.finish();
         } else if (id1 == 4) {
            (p = newPacket((byte)19)).getOutput().writeShort(id2);
            this.connection.send(p);
            p.finish();
         } else if (id1 == 7 || id1 == 6) {
            (p = newPacket((byte)215)).getOutput().writeByte(id1);
            p.getOutput().writeShort(id2);
            this.connection.send(p);
            p.finish();
         } else {
            // Any other id1 returns here with nothing built or sent.
            if (id1 != 14) {
               return;
            }

            (p = newPacket((byte)191)).getOutput().writeShort(id2);
            this.connection.send(p);
         }
      }
      catch (IOException ex) {
      }
    }

   public final void sendEmptyF() {
      Packet p = newPacket((byte)88);
      try {
         this.connection.send(p);
      }
      catch (Exception ex) {
      }
      // finish sits after the try, so it runs even when send throws; sendEmptyG below calls finish
      // only after a successful send.
      p.finish();
    }

   public final void sendEmptyG() {
      Packet p = newPacket((byte)81);
      try {
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex) {
      }
    }

   public final void sendTwoShorts(short id1, short id2) {
      Packet p = newPacket((byte)21);
      try {
         p.getOutput().writeShort(id1);
         p.getOutput().writeShort(id2);
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex) {
      }
    }

   public final void sendByteK(int id) {
      Packet p = newPacket((byte)22);
      try {
         p.getOutput().writeByte(id);
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex) {
      }
    }

   /**
    * Before sending, leaves the current map (until the new one arrives), clears the server read
    * thread and clears the pending path steps.
    */
   public final void travelTo(int mapId, int x, int y) {
      WorldManager.getInstance().clear();
      ServerConnection.getInstance().readThread = null;
      Pathing.waypoints.removeAllElements();
      Packet p = newPacket((byte)12);
      try {
         p.getOutput().writeShort(mapId);
         p.getOutput().writeShort(x);
         p.getOutput().writeShort(y);
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex) {
      }
    }

   /**
    * Same opcode as travelTo with fixed values -500, 0, 0, but with none of the local
    * preparation.
    */
   public final void sendDefaultBlock() {
      Packet p = newPacket((byte)12);
      try {
         p.getOutput().writeShort(-500);
         p.getOutput().writeShort(0);
         p.getOutput().writeShort(0);
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex) {
      }
    }

   /**
    * Opcode 23 carries one byte here and two in sendByteTwoI, so the payload length is the only
    * difference between them.
    */
   public final void sendByteL(int id) {
      Packet p = newPacket((byte)23);
      try {
         p.getOutput().writeByte(id);
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex) {
      }
    }

   public final void sendByteTwoI(int id1, int id2) {
      Packet p = newPacket((byte)23);
      try {
         p.getOutput().writeByte(id1);
         p.getOutput().writeByte(id2);
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex) {
      }
    }

   public final void requestItems(Vector groups) {
      Packet p = newPacket((byte)74);
      try {
         // The first pass sums the counts so the total can lead the packet; the second pass writes
         // each group's id once per count. For groups (id 7, count 2) and (id 9, count 1) the
         // payload is 3, 7, 7, 9. A group with count 0 adds nothing.
         int j = 0;
         for (int i = 0; i < groups.size(); i++)
            j += ((TileGroup)groups.elementAt(i)).count;
         p.getOutput().writeShort(j);
         for (int i = 0; i < groups.size(); i++) {
            TileGroup group = (TileGroup)groups.elementAt(i);
            for (int k = 0; k < group.count; k++)
               p.getOutput().writeShort(group.id);
         }
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
    }

   /**
    * The short id2 goes out before the byte id1, the reverse of the parameter order.
    */
   public final void sendByteShortOrder(byte id1, short id2) {
      Packet p = newPacket((byte)180);
      try {
         p.getOutput().writeShort(id2);
         p.getOutput().writeByte(id1);
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex) {
      }
    }

   /**
    * Shares opcode 180 with sendByteShortOrder but sends only the fixed short -10000, with no byte
    * after it.
    */
   public final void sendConstantShort() {
      Packet p = newPacket((byte)180);
      try {
         p.getOutput().writeShort(-10000);
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex) {
      }
    }

   public final void feedPet(Vector foods) {
      Packet p = newPacket((byte)24);
      try {
         // Each entry adds its type byte, the id of the SkillInfo looked up by the entry's
         // templateId, and a fixed short 1; type 3 entries carry one extra byte.
         p.getOutput().writeByte(foods.size());
         for (int i = 0; i < foods.size(); i++) {
            MobEntry entry = (MobEntry)foods.elementAt(i);
            SkillInfo skill = Assets.getSkillInfo(entry.templateId);

            p.getOutput().writeByte(entry.type);
            p.getOutput().writeShort(skill.id);
            p.getOutput().writeShort(1);
            // For type 3 the extra byte is the context's targetId when it is zero or more,
            // otherwise the skill's fallback. So targetId = -1 with fallback 2 writes 2.
            if (entry.type == 3)
               if (Context.getInstance().targetId >= 0)
                  p.getOutput().writeByte(Context.getInstance().targetId);
               else
                  p.getOutput().writeByte(skill.fallback);
         }
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex) {
      }
    }

   public final void sendTileFourEntries(Vector id) {
      Packet p = newPacket((byte)24);
      try {
         // Shares opcode 24 with feedPet, but each entry here is written as type 4 followed by its
         // x and y as shorts, with no skill id or quantity.
         p.getOutput().writeByte(id.size());
         for (int i = 0; i < id.size(); i++) {
            MobEntry entry = (MobEntry)id.elementAt(i);
            p.getOutput().writeByte(4);
            p.getOutput().writeShort(entry.x);
            p.getOutput().writeShort(entry.y);
         }
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex)
      {
      }
   }

    public final void sendChat(String text) {
      Packet p = newPacket((byte)27);
      try {
         p.getOutput().writeUTF(text);
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex) {
      }
    }

   public final void sendEmptyJ() {
      Packet p = newPacket((byte)70);
      try {
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex) {
      }
    }

   public final void sendShortD(short id) {
      Packet p = newPacket((byte)68);
      try {
         p.getOutput().writeShort(id);
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex) {
      }
    }

   public final void sendShortE(short id) {
      Packet p = newPacket((byte)69);
      try {
         p.getOutput().writeShort(id);
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex) {
      }
    }

   public final void sellItem(short uid) {
      Packet p = newPacket((byte)28);
      try {
         p.getOutput().writeShort(uid);
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex) {
      }
    }

   public final void sendShortByteE(short id1, byte id2) {
      Packet p = newPacket((byte)78);
      try {
         p.getOutput().writeShort(id1);
         p.getOutput().writeByte(id2);
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex) {
      }
    }

   public final void useItem(short uid) {
      Packet p = newPacket((byte)29);
      try {
         p.getOutput().writeShort(uid);
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex) {
      }
    }

   public final void sendShortH(short id) {
      Packet p = newPacket((byte)61);
      try {
         p.getOutput().writeShort(id);
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex) {
      }
    }

   /**
    * No payload is written, so there is no try block, and an unchecked exception from send would
    * reach the caller.
    */
   public final void requestRevive() {
      Packet p = newPacket((byte)31);
      this.connection.send(p);
      p.finish();
    }

   public final void sendByteShortJ(int id1, int id2) {
      Packet p = newPacket((byte)34);
      try {
         p.getOutput().writeByte(id1);
         p.getOutput().writeShort(id2);
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex) {
      }
    }

   public final void sendByteM(int id) {
      Packet p = newPacket((byte)36);
      try {
         p.getOutput().writeByte(id);
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex) {
      }
    }

   /**
    * Sends account and password, then the trimmed GameMidlet.c with d and e. Unlike sendLoginInfo
    * there is no platform, version, sound or selection field.
    */
   public final void register(String account, String password) {
      Packet p = newPacket((byte)39);
      try {
         p.getOutput().writeUTF(account);
         p.getOutput().writeUTF(password);
         GameMidlet.c = GameMidlet.c.trim();
         p.getOutput().writeUTF(GameMidlet.c);
         p.getOutput().writeUTF(GameMidlet.d);
         p.getOutput().writeUTF(GameMidlet.e);
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
      p.finish();
    }

   /**
    * The boolean is appended only when kind is 1. This method and those after it send without
    * calling finish.
    */
   public final void answerRequest(short requestId, byte kind, boolean accepted) {
      Packet p = newPacket((byte)245);
      try {
         p.getOutput().writeByte(kind);
         p.getOutput().writeShort(requestId);
         if (kind == 1)
            p.getOutput().writeBoolean(accepted);
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
    }

   public final void sendPrivateChat(String charName, String words) {
      Packet p = newPacket((byte)251);
      try {
         p.getOutput().writeUTF(charName);
         p.getOutput().writeUTF(words);
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
   }

   public final void sendStringB(String id) {
      Packet p = newPacket((byte)250);
      try {
         p.getOutput().writeUTF(id);
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
    }

   /**
    * id2 goes out as a byte before id1 as a short.
    */
   public final void sendShortByteInt(int id1, byte id2) {
      Packet p = newPacket((byte)249);
      try {
         p.getOutput().writeByte(id2);
         p.getOutput().writeShort(id1);
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
    }

   public final void chooseFerryDestination(byte kind, int mapId) {
      Packet p = newPacket((byte)248);
      try {
         p.getOutput().writeByte(kind);
         p.getOutput().writeByte(mapId);
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
    }

   /**
    * Opcode only; there is no try block because nothing is written.
    */
   public final void sendEmptyL() {
      Packet p = newPacket((byte)247);
      this.connection.send(p);
    }

   public final void createGuild(short emblemId, String name) {
      Packet p = newPacket((byte)246);
      try {
         p.getOutput().writeShort(emblemId);
         p.getOutput().writeUTF(name);
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
    }

   /**
    * Game.reset runs before the packet is built, so the local reset happens even if writing fails
    * afterwards.
    */
   public final void sendShortN(int id) {
      Game.reset();
      Packet p = newPacket((byte)244);
      try {
         p.getOutput().writeShort(id);
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
    }

   public final void sendStringC(String id) {
      Packet p = newPacket((byte)243);
      try {
         p.getOutput().writeUTF(id);
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
    }

   public final void sendEmptyM() {
      Packet p = newPacket((byte)242);
      this.connection.send(p);
    }

   public final void sendEmptyN() {
      Packet p = newPacket((byte)241);
      this.connection.send(p);
    }

   public final void sendStringD(String id) {
      Packet p = newPacket((byte)240);
      try {
         p.getOutput().writeUTF(id);
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
    }

   /**
    * id2 picks what follows it: 0 adds the string id1, 2 adds the int id3, and any other value
    * sends only the id2 byte.
    */
   public final void sendStringOrInt(String id1, byte id2, int id3) {
      Packet p = newPacket((byte)239);
      try {
         p.getOutput().writeByte(id2);
         if (id2 == 0)
            p.getOutput().writeUTF(id1);
         else if (id2 == 2)
            p.getOutput().writeInt(id3);
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
    }

   public final void sendStringE(String id) {
      Packet p = newPacket((byte)238);
      try {
         p.getOutput().writeUTF(id);
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
    }

   public final void sendTwoBytesK(int id1, int id2) {
      // Calls Game.reset first, as sendShortN does, then sends id1 and id2 as single bytes.
      Game.reset();
      Packet p = newPacket((byte)237);
      try {
         p.getOutput().writeByte(id1);
         p.getOutput().writeByte(id2);
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
    }

   public final void sendIntO(int id) {
      Packet p = newPacket((byte)236);
      try {
         p.getOutput().writeInt(id);
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
    }

   public final void sendShortP(int id) {
      Packet p = newPacket((byte)235);
      try {
         p.getOutput().writeShort(id);
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
    }

   public final void sendShortByteF(short id1, byte id2) {
      Packet p = newPacket((byte)234);
      try {
         p.getOutput().writeShort(id1);
         p.getOutput().writeByte(id2);
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
   }

   /**
    * id2 is written first as a byte, then id1 as a short, and id3 follows only when id2 is 0. So
    * id2 = 0 gives three fields and id2 = 1 gives two.
    */
   public final void sendShortIntByte(short id1, int id2, byte id3) {
      Packet p = newPacket((byte)233);
      try {
         p.getOutput().writeByte(id2);
         p.getOutput().writeShort(id1);
         if (id2 == 0)
            p.getOutput().writeByte(id3);
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
    }

   public final void sendZeroByteO() {
      Packet p = newPacket((byte)232);
      try {
         p.getOutput().writeByte(0);
      }
      catch (Exception ex) {
      }
      this.connection.send(p);
    }

   /**
    * Four bytes in parameter order; any failure is dropped, and the packet is still sent.
    */
   public final void sendFourBytes(int id1, int id2, int id3, byte id4) {
      Packet p = newPacket((byte)229);
      try {
         p.getOutput().writeByte(id1);
         p.getOutput().writeByte(id2);
         p.getOutput().writeByte(id3);
         p.getOutput().writeByte(id4);
      }
      catch (Exception ex) {
      }
      this.connection.send(p);
    }

   public final void sendStringF(String id) {
      Packet p = newPacket((byte)228);
      try {
         p.getOutput().writeUTF(id);
      }
      catch (IOException ex) {
         ex.printStackTrace();
      }
      this.connection.send(p);
    }

   /**
    * actionId goes out as a short, then kind and argument as single bytes.
    */
   public final void sendMapAction(int actionId, byte kind, int argument) {
      Packet p = newPacket((byte)226);
      try {
         p.getOutput().writeShort(actionId);
         p.getOutput().writeByte(kind);
         p.getOutput().writeByte(argument);
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
    }

   public final void sendShortByteString(int id1, byte id2, String id3) {
      Packet p = newPacket((byte)225);
      try {
         p.getOutput().writeShort(id1);
         p.getOutput().writeByte(id2);
         p.getOutput().writeUTF(id3);
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
    }

   /**
    * Order: charId as a short, the type byte, text as UTF, then flag as a byte.
    */
   public final void sendSocialRequest(int charId, byte type, String text, int flag) {
      Packet p = newPacket((byte)224);
      try {
         p.getOutput().writeShort(charId);
         p.getOutput().writeByte(type);
         p.getOutput().writeUTF(text);
         p.getOutput().writeByte(flag);
      }
      catch (Exception ex) {
      }
      this.connection.send(p);
    }

   public final void useItemOnTile(int x, int y, short itemId) {
      Packet p = newPacket((byte)223);
      try {
         // Pixel coordinates become tile coordinates by dividing by 16, so x = 50 and y = 33 send
         // tile 3, 2; itemId follows as a short.
         p.getOutput().writeByte(x / 16);
         p.getOutput().writeByte(y / 16);
         p.getOutput().writeShort(itemId);
      }
      catch (Exception ex) {
      }
      this.connection.send(p);
    }

   public final void sendZeroBytePacket() {
      Packet p = newPacket((byte)222);
      try {
         p.getOutput().writeByte(0);
      }
      catch (Exception ex) {
      }
      this.connection.send(p);
    }

   public final void sendByteQ(int id) {
      Packet p = newPacket((byte)221);
      try {
         p.getOutput().writeByte(id);
      }
      catch (Exception ex) {
      }
      this.connection.send(p);
    }

   /**
    * The id list follows only when functionId is 1, prefixed by its size as one byte.
    */
   public final void talkToUnit(int functionId, Vector entries) {
      Packet p = newPacket((byte)220);
      try {
         p.getOutput().writeByte(functionId);
         if (functionId == 1) {
            p.getOutput().writeByte(entries.size());
            for (int i = 0; i < entries.size(); i++) {
               // Each element must be an Entry, and its id is written as a short.
               Entry entry = (Entry)entries.elementAt(i);
               p.getOutput().writeShort(entry.id);
            }
         }
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
    }

   public final void sendVectorAndBytes(Vector id1, byte[] id2) {
      Packet p = newPacket((byte)195);
      try {
         // The MobEntry list is counted and written as uid shorts, and the byte array follows with
         // no length of its own. For two mobs and a three-byte array the payload is 2, two shorts,
         // then the three raw bytes.
         p.getOutput().writeByte(id1.size());
         for (int i = 0; i < id1.size(); i++) {
            MobEntry entry = (MobEntry)id1.elementAt(i);
            p.getOutput().writeShort(entry.uid);
         }

         for (int i = 0; i < id2.length; i++)
            p.getOutput().writeByte(id2[i]);
      }
      catch (IOException ex) {
      }
      this.connection.send(p);
    }

   public final void sendByteR(int id) {
      Packet p = newPacket((byte)219);
      try {
         p.getOutput().writeByte(id);
      }
      catch (Exception ex) {
      }
      this.connection.send(p);
    }

   public final void sendByteShortG(short id1, byte id2) {
      Packet p = newPacket((byte)211);
      try {
         p.getOutput().writeByte(id2);
         p.getOutput().writeShort(id1);
      }
      catch (Exception ex) {
      }
      this.connection.send(p);
    }

   public final void sendConditionalBytes(int id1, int id2, int id3)
   {
      Packet p = new Packet((byte)208);
      try {
         // An id1 of -1 is followed by id2 and id3; any other id1 is sent alone, and id2 and id3
         // are ignored.
         if (id1 == -1) {
            p.getOutput().writeByte(id1);
            p.getOutput().writeByte(id2);
            p.getOutput().writeByte(id3);
         } else {
            p.getOutput().writeByte(id1);
         }
      }
      catch (Exception ex) {
      }
      this.connection.send(p);
   }

   /**
    * id is a short but is written with writeByte as a single byte.
    */
   public final void sendByteFromShort(short id) {
      Packet p = new Packet((byte)207);
      try {
         p.getOutput().writeByte(id);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
      this.connection.send(p);
   }

   public final void sendGrid(short id1, short id2, byte[][] id3) {
      Packet p = new Packet((byte)204);
      try {
         // The first byte is GameState.currentMap, not id1. id1 only bounds how many rows of id3
         // are written, and id2 goes out as a short.
         p.getOutput().writeByte(GameState.currentMap);
         p.getOutput().writeShort(id2);
         // Rows are written in order, each in full, with no row or column counts, so rows may
         // differ in length: id1 = 2 with rows of 3 and 4 bytes adds 7 bytes. An id1 larger than
         // id3.length throws inside the try, and the partial packet is still sent.
         for (int i = 0; i < id1; i++)
            for (int j = 0; j < id3[i].length; j++)
               p.getOutput().writeByte(id3[i][j]);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
      this.connection.send(p);
   }

   public final void upgradeItem(short itemId, int id2, int id3, int id4) {
      Packet p = new Packet((byte)188);
      try {
         // Order: id2 as a byte, itemId as a short, id3 as a short, id4 as a byte.
         p.getOutput().writeByte(id2);
         p.getOutput().writeShort(itemId);
         p.getOutput().writeShort(id3);
         p.getOutput().writeByte(id4);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
      this.connection.send(p);
   }

   /**
    * Shares opcode 204 with sendGrid but carries only a byte and a short.
    */
   public final void sendByteShortA(int id1, short id2) {
      Packet p = new Packet((byte)204);
      try {
         p.getOutput().writeByte(id1);
         p.getOutput().writeShort(id2);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
      this.connection.send(p);
   }

   public final void sendShortJ(short id) {
      Packet p = new Packet((byte)205);
      try {
         p.getOutput().writeShort(id);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
      this.connection.send(p);
   }

   public final void sendByteShortL(int id1, int id2) {
      Packet p = new Packet((byte)199);
      try {
         p.getOutput().writeByte(id1);
         p.getOutput().writeShort(id2);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
      this.connection.send(p);
   }

   public final void sendMinusOneShort(int id) {
      Packet p = new Packet((byte)199);
      try {
         // Opcode 199 is shared with sendByteShortL; here the leading byte is fixed at 255 where
         // that method writes id1.
         p.getOutput().writeByte(255);
         p.getOutput().writeShort(id);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
      this.connection.send(p);
   }

   public final void sendTwoBytesB(byte id1, byte id2) {
      Packet p = new Packet((byte)197);
      try {
         p.getOutput().writeByte(id1);
         p.getOutput().writeByte(id2);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
      this.connection.send(p);
   }

   /**
    * Sends the kind byte, itemId as a short, then quantity as a single byte.
    */
   public final void acceptOffer(int kind, int itemId, int quantity) {
      Packet p = new Packet((byte)192);
      try {
         p.getOutput().writeByte(kind);
         p.getOutput().writeShort(itemId);
         p.getOutput().writeByte(quantity);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
      this.connection.send(p);
   }

   public final void endTrade() {
      Packet p = newPacket((byte)66);
      try {
         // Subtype 5 of opcode 66, with nothing after the subtype byte.
         p.getOutput().writeByte(5);
         this.connection.send(p);
         p.finish();
      }
      catch (Exception ex) {
      }
    }

   public final void sendByteIntM(int id1, int id2) {
      Packet p = newPacket((byte)190);
      try {
         // id2 is written before id1, both as single bytes.
         p.getOutput().writeByte(id2);
         p.getOutput().writeByte(id1);
         this.connection.send(p);
      }
      catch (Exception ex) {
      }
    }

   public final void sendShortByteC2(int id1, byte id2) {
      Packet p = newPacket((byte)189);
      try {
         p.getOutput().writeShort(id1);
         p.getOutput().writeByte(id2);
         this.connection.send(p);
      }
      catch (Exception ex) {
      }
    }

   /**
    * itemIds and counts are parallel lists of numeric strings, sent as short and byte pairs and closed by
    * a 255 terminator. A parse failure or a shorter counts aborts the whole packet unsent.
    */
   public final void offerItems(int accountId, Vector itemIds, int type, Vector counts) {
      Packet p = newPacket((byte)187);
      try {
         p.getOutput().writeShort(accountId);
         p.getOutput().writeByte(type);
         // The count byte comes from itemIds, so extra entries in counts are ignored. For itemIds
         // 12 and 40 with counts 3 and 1, the payload after accountId and type is 2, 12, 3, 40, 1,
         // 255.
         p.getOutput().writeByte(itemIds.size());
         for (int i = 0; i < itemIds.size(); i++) {
            short itemId = Short.parseShort((String)itemIds.elementAt(i));
            p.getOutput().writeShort(itemId);
            p.getOutput().writeByte(Byte.parseByte((String)counts.elementAt(i)));
         }
         p.getOutput().writeByte(255);
         this.connection.send(p);
      }
      catch (Exception ex) {
      }
    }

   /**
    * Opcode 62 is split by its first byte: 0 here with a short and two ints, 2 in sendFiveBytesB,
    * 3 through 6 in the methods below, and 7 in sendSevenString.
    */
   public final void sendZeroShortInts(int id1, int id2, int id3) {
      Packet p = newPacket((byte)62);
      try {
         p.getOutput().writeByte(0);
         p.getOutput().writeShort(id1);
         p.getOutput().writeInt(id2);
         p.getOutput().writeInt(id3);
         this.connection.send(p);
      }
      catch (Exception ex) {
      }
    }

   /**
    * Subtype 3: id2 as a byte goes before id1 as a short.
    */
   public final void sendThreeByteShort(int id1, int id2) {
      Packet p = newPacket((byte)62);
      try {
         p.getOutput().writeByte(3);
         p.getOutput().writeByte(id2);
         p.getOutput().writeShort(id1);
         this.connection.send(p);
      }
      catch (Exception ex) {
      }
    }

   /**
    * Subtype 6: id2 as a byte, id1 as a short, then id3 as an int.
    */
   public final void sendSixByteShortInt(int id1, int id2, int id3) {
      Packet p = newPacket((byte)62);
      try {
         p.getOutput().writeByte(6);
         p.getOutput().writeByte(id2);
         p.getOutput().writeShort(id1);
         p.getOutput().writeInt(id3);
         this.connection.send(p);
      }
      catch (Exception ex) {
      }
    }

   public final void sendFourByte(int id) {
      Packet p = newPacket((byte)62);
      try {
         p.getOutput().writeByte(4);
         p.getOutput().writeByte(id);
         this.connection.send(p);
      }
      catch (Exception ex) {
      }
    }

   /**
    * Subtype 5 has no payload after the subtype byte.
    */
   public final void sendFiveByteOnly() {
      Packet p = newPacket((byte)62);
      try {
         p.getOutput().writeByte(5);
         this.connection.send(p);
      }
      catch (Exception ex) {
      }
    }

   /**
    * Subtype 2 is followed by the five arguments as single bytes, in parameter order.
    */
   public final void sendFiveBytesB(int id1, int id2, int id3, int id4, int id5) {
      Packet p = newPacket((byte)62);
      try {
         p.getOutput().writeByte(2);
         p.getOutput().writeByte(id1);
         p.getOutput().writeByte(id2);
         p.getOutput().writeByte(id3);
         p.getOutput().writeByte(id4);
         p.getOutput().writeByte(id5);
         this.connection.send(p);
      }
      catch (Exception ex) {
      }
    }

   /**
    * Subtype 7 carries one UTF string.
    */
   public final void sendSevenString(String id) {
      Packet p = newPacket((byte)62);
      try {
         p.getOutput().writeByte(7);
         p.getOutput().writeUTF(id);
         this.connection.send(p);
      }
      catch (Exception ex) {
      }
   }

   // asks for another character's info; the answer is MessageHandler.CHAR_INFO
   public final void requestCharInfo(int charId) {
      Packet p = newPacket((byte)42);
      try {
         p.getOutput().writeInt(charId);
         this.connection.send(p);
         p.finish();
      }
      catch (IOException ex) {
      }
    }

   // asks for the hero's own data; the answer is MessageHandler.SELF_INFO
   public final void requestSelfInfo() {
      Packet p = newPacket((byte)43);
      this.connection.send(p);
      p.finish();
    }

   // the hero's 10-second charge has run out
   public final void sendChargeFinished() {
      Packet p = newPacket((byte)44);
      this.connection.send(p);
      p.finish();
    }
}
