package jp.co.cyberagent.adtech;

/**
 * Static array helpers: the joins, inArray and the casts of its support classes.
 */
public class ArrayUtil extends ArrayUtilCastSupport
{
}
