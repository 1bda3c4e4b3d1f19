// Stand-in for MaterialShowcaseView's ShowcaseConfig (the library is not served here): the delay before
// a sequence shows (the padding around its target is taken, not kept: no target is outlined).
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    private long delay;

    public ShowcaseConfig() {
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }

    public void setShapePadding(int padding) {
    }
}
