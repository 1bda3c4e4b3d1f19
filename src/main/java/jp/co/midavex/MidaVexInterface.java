package jp.co.midavex;

/**
 * Exposes the MidaVexObject the implementer holds; this contract sets no creation rules.
 */
public interface MidaVexInterface
{
    /**
     * MidaVexObjectを取得します。
     * 
     * @return MidaVexObject
     */
    public MidaVexObject getMidaVexObject();
}
