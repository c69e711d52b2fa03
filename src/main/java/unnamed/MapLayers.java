package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The frames of a weapon layer: for each facing (4) and frame (8), the source rectangle in the
 * image and the draw offset.
 */
public final class MapLayers {
    
    public int[][] srcX = new int[4][8];
    public int[][] srcY = new int[4][8];
    public int[][] width = new int[4][8];
    public int[][] height = new int[4][8];
    public int[][] offsetX = new int[4][8];
    public int[][] offsetY = new int[4][8];
    
    public Image image;
    
}
