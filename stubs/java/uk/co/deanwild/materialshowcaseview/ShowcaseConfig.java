// Stand-in for MaterialShowcaseView's ShowcaseConfig (the library is not served here): the delay before
// a sequence shows and the padding around its target.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    private long delay;
    private int shapePadding = 10;

    public ShowcaseConfig() {
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }

    public void setShapePadding(int padding) {
        shapePadding = padding;
    }

    public int getShapePadding() {
        return shapePadding;
    }
}
