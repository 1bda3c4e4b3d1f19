package jp.co.cyberagent.adtech;

public class PackageManagerUtil extends PackageManagerUtilBase {
}
