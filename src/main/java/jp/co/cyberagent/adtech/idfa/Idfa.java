/*
 * Declares an empty public class with no fields or methods.
 */
package jp.co.cyberagent.adtech.idfa;

public class Idfa {

}
