package com.brirator.common

/**
 * Body of api/user/oauthlogin: the sign-in platform (e.g. "facebook"), the account id it gave and
 * the user's name there.
 */
class OAuthLoginRequest(val platform: String?, val openId: String?, val nickname: String?)
