// Stand-in for the ads SDK's ad listener (ad services are not rebuilt): subclasses override
// onAdClosed() and call through super.
package unnamed;

public class AdClosedCallback {

    public void onAdClosed() {
    }
}
