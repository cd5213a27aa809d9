package com.brirator.common

/**
 * Body of api/uorder/createorderpay: the product the order is for.
 */
class CreateorderPayRequest(val skuId: String?)
