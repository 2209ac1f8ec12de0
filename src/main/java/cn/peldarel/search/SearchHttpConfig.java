/*
 * Holds the request path that SearchActivity uses to look up a user by werewolf id.
 */
package cn.peldarel.search;

public class SearchHttpConfig {
    public static final String SE_WEREWOLFID = "se/werewolfid";
}
