/* The backend's reply envelope: code 200 means success, any other code comes with msg. */
package com.garnolio.fj.data.model.remote

data class BaseResponse<T>(val code: Int = 0, val msg: String? = null, val data: T? = null)
