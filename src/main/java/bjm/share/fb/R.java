package bjm.share.fb;

public final class R {
	private R() {}
    public static final class xml {
        private xml() {}

        public static final int update_provider_paths = 2131165184;
    }
}
