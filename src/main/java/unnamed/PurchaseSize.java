/*
 * Holds an immutable height and width pair, both set once by the constructor.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzadh;

@zzadh
public final class PurchaseSize
{
  public final int height;
  public final int width;
  
  public PurchaseSize(c31 source, int height, int width)
  {
    this.height = height;
    this.width = width;
  }
}
