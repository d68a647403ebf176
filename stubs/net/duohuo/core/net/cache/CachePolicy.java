// Stand-in for the maker's framework (net.duohuo.core): how a request may use a cached answer.
package net.duohuo.core.net.cache;

public enum CachePolicy {
    /** Always ask the server. */
    POLICY_NOCACHE,
    /** Show the cached answer first, then the server's. */
    POLICY_CACHE_AND_REFRESH
}
