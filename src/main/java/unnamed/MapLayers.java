package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Six map layers, each a 4 by 8 int grid, sharing one tileset.
 */
public final class MapLayers {
    
    public int[][] ground = new int[4][8];
    public int[][] walls = new int[4][8];
    public int[][] objects = new int[4][8];
    public int[][] decor = new int[4][8];
    public int[][] shadows = new int[4][8];
    public int[][] overlay = new int[4][8];
    
    public Image tileset;
    
}
