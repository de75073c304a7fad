package common;

/**
 * Third-party account states that a logon request carries through WeChat and back.
 */
public class ThirdPartyType {
    /** The bind state: the answer only checks whether the WeChat user already has an account. */
    public static final String WECHAT = "wechat_bind";
}
