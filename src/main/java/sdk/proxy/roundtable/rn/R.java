package sdk.proxy.roundtable.rn;

/**
 * リソースファイルを扱う。
 *
 */
public final class R {

    private R() {}

    /**
     * リソース(XMLファイル)を扱う。
     *
     */
    public static final class xml {

        private xml() {}

        public static final int update_provider_paths = 2131165184;

    }

}
