/*
 * Empty class with no properties, sent as the bannerlist POST body.
 */
package com.brirator.common

class GetBannerListRequest
