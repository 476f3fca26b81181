package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush SDK (not served by any registry): answer to
 * {@link JPushInterface#setAliasAndTags}; code 0 means the alias and tags were accepted.
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
