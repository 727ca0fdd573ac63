// Stands in for an AdMob internal class (shrunk name c31, play-services-ads, not served): PurchaseSize's
// constructor takes one and ignores it.
package unnamed;

public class c31 {
}
