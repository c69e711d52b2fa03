/*
 * Parses a binary effect description and draws its frames by cutting part regions out of a sheet
 * image. The constructor runs load once. load reads the part rectangles, each frame's list of
 * placed parts, a part index table and eight byte blocks, and, when bytes remain, per-frame byte
 * pairs and four more blocks. Frame 0 alone sets width, height and startFrame. draw walks one
 * frame's entries, clamps each region to the image and mirrors offsets for transform 2. getTile
 * and getTileValue reach the blocks through a fixed row and column lookup.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EffectData {
   /**
    * One ItemGroup per frame, in file order, each built from that frame's PartEntry list.
    */
   private Vector frames = new Vector();
   /**
    * DataBlocks in read order: indices 0 to 7 always, and 8 to 11 only when the data carries the
    * last four optional blocks.
    */
   private Vector tiles = new Vector();
   /**
    * Source rectangles on the sheet image; PartEntry.regionIndex selects one of them.
    */
   private PartRegion[] parts;
   /**
    * Each value is read as a short and truncated to its low byte.
    */
   private byte[] partIndex;
   private short width;
   private short height;
   private String name = "";
   /**
    * Holds the bottom edge of frame 0's parts (the largest y plus region height), but only when
    * that edge is -5 or less; otherwise it stays 0.
    */
   public byte startFrame = 0;
   /**
    * Maps [row][column] to a tiles index with base 4 times row. Columns 0 and 1 give the base,
    * columns 2 to 4 give base+1 to base+3, and columns 5 to 13 fall back to base+1. Example:
    * [1][3] gives 7.
    */
   private static byte[][] tileLookup = new byte[][]{{0, 0, 1, 2, 3, 1, 1, 1, 1, 1, 1, 1, 1, 1}, {4, 4, 5, 6, 7, 5, 5, 5, 5, 5, 5, 5, 5, 5}, {8, 8, 9, 10, 11, 9, 9, 9, 9, 9, 9, 9, 9, 9}};

   public EffectData(byte[] data) {
      this.load(data);
   }

   /**
    * Clears both vectors, then reads in a fixed order that must match the byte layout exactly. Any
    * exception is printed and stops the load, which leaves whatever was read up to that point.
    */
   private void load(byte[] data) {
      DataInputStream input = null;
      ByteArrayInputStream byteInput = null;
      this.frames.removeAllElements();
      this.tiles.removeAllElements();

      try {
         byteInput = new ByteArrayInputStream(data);
         input = new DataInputStream(byteInput);
         byte partCount = input.readByte();
         this.parts = new PartRegion[partCount];

         for(int index = 0; index < partCount; ++index) {
            // leading byte of each part record is skipped
            input.readUnsignedByte();
            this.parts[index] = new PartRegion(input.readUnsignedByte(), input.readUnsignedByte(), input.readUnsignedByte(), input.readUnsignedByte());
         }

         int maxHeight = 0;
         int lowestY = -1000000;
         short frameCount = input.readShort();

         for(int frame = 0; frame < frameCount; ++frame) {
            byte entryCount = input.readByte();
            Vector entries = new Vector();

            for(int entryIndex = 0; entryIndex < entryCount; ++entryIndex) {
               PartEntry entry = new PartEntry(input.readShort(), input.readShort(), input.readByte());
               entry.flip = input.readByte();
               entry.extra = input.readByte();
               entries.addElement(entry);
               // Only frame 0 feeds the size and startFrame measurements. Example: entries at y
               // -30 and -12 on parts 10 and 8 tall give lowestY -4 and maxHeight 30, so
               // startFrame stays 0.
               if(frame == 0) {
                  if(lowestY < entry.y + this.parts[entry.regionIndex].height) {
                     lowestY = entry.y + this.parts[entry.regionIndex].height;
                  }

                  if(maxHeight < MathUtil.abs(entry.y)) {
                     maxHeight = MathUtil.abs(entry.y);
                  }
               }
            }

            if(frame == 0 && lowestY <= -5) {
               this.startFrame = (byte)lowestY;
            }

            this.frames.addElement(new ItemGroup(entries, null));
         }

         // Needs at least one part. Width comes from part 0, and height is the largest absolute y
         // in frame 0.
         this.width = this.parts[0].width;
         this.height = (short)maxHeight;
         short indexCount = input.readShort();
         this.partIndex = new byte[indexCount];

         for(int index = 0; index < indexCount; ++index) {
            this.partIndex[index] = (byte)input.readShort();
         }

         // Eight length-prefixed blocks follow, each a signed length byte and then that many
         // bytes.
         byte blockLength = input.readByte();
         byte[] blockData = new byte[blockLength];
         input.read(blockData);
         DataBlock block = new DataBlock(blockData);
         this.tiles.addElement(block);
         blockLength = input.readByte();
         blockData = new byte[blockLength];
         input.read(blockData);
         block = new DataBlock(blockData);
         this.tiles.addElement(block);
         blockLength = input.readByte();
         blockData = new byte[blockLength];
         input.read(blockData);
         block = new DataBlock(blockData);
         this.tiles.addElement(block);
         blockLength = input.readByte();
         blockData = new byte[blockLength];
         input.read(blockData);
         block = new DataBlock(blockData);
         this.tiles.addElement(block);
         blockLength = input.readByte();
         blockData = new byte[blockLength];
         input.read(blockData);
         block = new DataBlock(blockData);
         this.tiles.addElement(block);
         blockLength = input.readByte();
         blockData = new byte[blockLength];
         input.read(blockData);
         block = new DataBlock(blockData);
         this.tiles.addElement(block);
         blockLength = input.readByte();
         blockData = new byte[blockLength];
         input.read(blockData);
         block = new DataBlock(blockData);
         this.tiles.addElement(block);
         blockLength = input.readByte();
         blockData = new byte[blockLength];
         input.read(blockData);
         block = new DataBlock(blockData);
         this.tiles.addElement(block);
         // Optional section: one skipped byte, then a selectedIndex and pageIndex byte pair for
         // each frame, in frame order.
         if(input.available() > 0) {
            input.readByte();

            ItemGroup group;
            for(int frame = 0; frame < frameCount; ++frame) {
               group = (ItemGroup)this.frames.elementAt(frame);
               group.selectedIndex = input.readByte();
               group.pageIndex = input.readByte();
            }
         }

         // The optional last four blocks become indices 8 to 11, which row 2 of tileLookup needs.
         if(input.available() > 0) {
            blockLength = input.readByte();
            blockData = new byte[blockLength];
            input.read(blockData);
            block = new DataBlock(blockData);
            this.tiles.addElement(block);
            blockLength = input.readByte();
            blockData = new byte[blockLength];
            input.read(blockData);
            block = new DataBlock(blockData);
            this.tiles.addElement(block);
            blockLength = input.readByte();
            blockData = new byte[blockLength];
            input.read(blockData);
            block = new DataBlock(blockData);
            this.tiles.addElement(block);
            blockLength = input.readByte();
            blockData = new byte[blockLength];
            input.read(blockData);
            block = new DataBlock(blockData);
            this.tiles.addElement(block);
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         // Each close has its own try, so the second close still runs if the first fails,
         // including when an early failure left a stream null.
         try {
            input.close();
         } catch (Exception e) {
            ;
         }

         try {
            byteInput.close();
         } catch (Exception e) {
            ;
         }

      }
   }

   /**
    * Column must be 0 to 13 and row 0 to 2.
    */
   public final DataBlock getTile(int column, int row) {
      return (DataBlock)this.tiles.elementAt(tileLookup[row][column]);
   }

   public final int getTileValue(int index, int column, int row) {
      DataBlock block = (DataBlock)this.tiles.elementAt(tileLookup[row][column]);
      // An index past the block's end reads as 0. Bytes are signed, so values run from -128 to
      // 127.
      return index < block.bytes.length?block.bytes[index]:0;
   }

   public final byte[] getFramePair(int frameIndex) {
      ItemGroup group;
      // Returns a new two-byte array; a null slot gives two zeros.
      return (group = (ItemGroup)this.frames.elementAt(frameIndex)) == null?new byte[2]:new byte[]{group.selectedIndex, group.pageIndex};
   }

   /**
    * yOffset shifts only entries placed above y -40. transform is a drawRegion transform, and the
    * value 2 is treated as a mirror.
    */
   public final void draw(Graphics g, int frameIndex, int x, int y, int transform, Image image, int yOffset) {
      if(image == null) {
         return;
      }

      ItemGroup group = (ItemGroup)this.frames.elementAt(frameIndex);

      if(group.allItems == null) {
         return;
      }

      try {
         for(int index = 0; index < group.allItems.size(); ++index) {
            PartEntry entry = (PartEntry)group.allItems.elementAt(index);
            PartRegion region = this.parts[entry.regionIndex];
            int offsetX = entry.x;
            int offsetY;
            // Example: an entry at y -50 with yOffset 8 draws at -42, while an entry at y -40 is
            // left unchanged.
            if((offsetY = entry.y) < -40) {
               offsetY += yOffset;
            }

            int regionWidth = region.width;
            int regionHeight = region.height;
            short regionX = region.x;
            short regionY = region.y;
            // Clamps the source rectangle so drawRegion only reads inside the image. Example: an
            // image 64 wide with region x 50 and width 20 gives width 14.
            if(regionX > image.getWidth()) {
               regionX = 0;
            }

            if(regionY > image.getHeight()) {
               regionY = 0;
            }

            if(regionX + regionWidth > image.getWidth()) {
               regionWidth = image.getWidth() - regionX;
            }

            if(regionY + regionHeight > image.getHeight()) {
               regionHeight = image.getHeight() - regionY;
            }

            // Mirroring flips the part's offset across x. Example: offsetX 5 with width 10 becomes
            // -15, covering x-15 to x-5 instead of x+5 to x+15.
            if(transform == 2) {
               offsetX = -offsetX - regionWidth;
            }

            // A part with flip 1 is mirrored against the call: mirrored normally, and unmirrored
            // when transform is 2. Anchor 0 means top-left.
            g.drawRegion(image, regionX, regionY, regionWidth, regionHeight, entry.flip == 1?(transform == 2?0:2):transform, x + offsetX, y + offsetY, 0);
         }

      } catch (Exception e) {
         System.out.println((new StringBuffer("loi dataeff: ")).append(this.name).toString());
         e.printStackTrace();
      }
   }

   public final short getWidth() {
      return this.width;
   }

   public final short getHeight() {
      return this.height;
   }
}
