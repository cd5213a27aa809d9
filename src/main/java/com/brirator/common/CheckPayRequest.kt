package com.brirator.common

/**
 * Body of api/uorder/checkpay: the purchase to check, as the store reported it.
 */
class CheckPayRequest(val protype: Int, val skuId: String?, val purchaseToken: String?, val orderId: String?)
