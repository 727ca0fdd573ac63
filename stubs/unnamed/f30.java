// Stands in for AdMob's IInAppPurchaseListener interface (shrunk name f30, play-services-ads, not served).
package unnamed;

import android.os.IInterface;

public interface f30 extends IInterface {
}
