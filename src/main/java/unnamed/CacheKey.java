package unnamed;

public final class CacheKey {
    public String label;
    public String key;
    public int count;


    public CacheKey(String key) {
        label = "";
        this.key = "";
        count = 0;
        this.key = key;
    }

    @Override
    public final boolean equals(Object cacheKey) {
        return ((CacheKey) cacheKey).key.equals(key);
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }
}
