/*
 * Wraps a byte array, keeping the given reference without copying it.
 */
package unnamed;

public final class DataBlock {
    
 public  byte [] bytes;
 
 public DataBlock(byte[]b){
  bytes=b;
 }
    
}
