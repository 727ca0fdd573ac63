// Stands in for the library class that DefaultBaseAdapter extends (shrunk name p2; its library is not known).
package unnamed;

public class p2 {
}
