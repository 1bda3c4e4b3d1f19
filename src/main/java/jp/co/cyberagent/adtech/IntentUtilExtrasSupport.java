package jp.co.cyberagent.adtech;

public class IntentUtilExtrasSupport extends IntentUtilRequestSupport {
}
