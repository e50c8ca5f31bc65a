package com.garnolio.fj.data.api.config

import com.google.gson.Gson
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.common.DeviceIDManager
import com.garnolio.fj.common.SdkConsentManager
import com.garnolio.fj.common.utils.DeviceUtil
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.VersionUtil
import com.garnolio.fj.config.AppDataManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * Retrofit 配置
 */
object RetrofitConfig {
    private const val BASE_URL = "https://backend.example/api/comic/"

    private const val TIMEOUT_CONNECT = 30L
    private const val TIMEOUT_READ = 30L
    private const val TIMEOUT_WRITE = 30L

    /**
     * Builds the client every outgoing call passes through: first the custom interceptor, which
     * rewrites and logs the request, then the body logger, which sees the request as the first one
     * leaves it.
     */
    private fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            addInterceptor { chain ->
                val request = chain.request()
                val newRequest = request.newBuilder()
                var requestBodyString: String? = null
                // A request with a body has it written out as UTF-8 text once. That same string
                // then feeds both the curl log and the body actually sent, and the original
                // content type is kept on the copy.
                if (request.body != null) {
                    // Copy body for logging
                    val buffer = Buffer()
                    request.body!!.writeTo(buffer)
                    // readUtf8 drains the buffer, so the string is the only copy left of the body
                    // bytes.
                    requestBodyString = buffer.readUtf8()

                    // Recreate the request body so it can be used again
                    val newBody: RequestBody? =
                        requestBodyString.toRequestBody(request.body!!.contentType())
                    newRequest.method(request.method, newBody)
                }
                // The token is read from shared preferences on every request, so a changed or
                // cleared token applies to the very next call. An empty value sends no header at
                // all.
                val token = SpUtil.getString(App.instance, "TOKEN")
                if (token.isNotEmpty()) {
                    newRequest.addHeader("satoken", token)
                }

                // Get auth consent state for device tracking headers
                val isAuthEligible = SdkConsentManager.hasAgreed(App.instance) && App.isForeground

                newRequest.addHeader("Content-Type", "application/json;charset=UTF-8")
                newRequest.addHeader("subChannelId", App.subChannelId)
                // 获取当前项目名称，通过App获取Resources来获取项目名称，URLEncoder编码问题：防止字符串中出现字节码无法识别的情况下报错
                val name = App.instance.resources.getString(R.string.app_name)
                // URLEncoder turns non-ASCII characters into percent escapes and a space into "+".
                // For example, "My App" is sent as "My+App".
                val applicationName = URLEncoder.encode(name, "UTF-8")
                newRequest.addHeader("appName", applicationName)
                newRequest.addHeader("channel", App.channel)

                // Device tracking headers - only after consent and while in foreground
                if (isAuthEligible) {
                    // Only imei falls back to "0". The other device identifiers fall back to an
                    // empty string, so their header names are still sent.
                    newRequest.addHeader("imei", App.instance.imei ?: "0")
                    newRequest.addHeader("oaid", DeviceIDManager.getOaid() ?: "")
                    newRequest.addHeader("umid", DeviceIDManager.umid ?: "")
                    newRequest.addHeader("boxid", DeviceIDManager.getBoxId() ?: "")
                    newRequest.addHeader(
                        "deviceId",
                        DeviceUtil.getDeviceId(App.instance.applicationContext)
                    )
                    newRequest.addHeader("deviceBrand", android.os.Build.MANUFACTURER)
                    newRequest.addHeader("deviceModel", android.os.Build.MODEL)
                }

                // The same resource value goes out under two header names: product_id and
                // productTypeId.
                newRequest.addHeader(
                    "product_id",
                    App.instance.resources.getString(R.string.product_type_id)
                )
                newRequest.addHeader(
                    "productTypeId",
                    App.instance.resources.getString(R.string.product_type_id)
                )
                newRequest.addHeader("appPackageName", App.instance.packageName)
                newRequest.addHeader("versionCode", VersionUtil.getVersionCode().toString())
                newRequest.addHeader("versionName", VersionUtil.getVersionName())

                // 添加产品渠道信息
                val productSourceInfo = AppDataManager.getProductSourceInfo()
                // The five source headers are added together, and only when AppDataManager returns
                // source info. Otherwise none of them is sent.
                if (productSourceInfo != null) {
                    newRequest.addHeader("sourceType", productSourceInfo.getSourceType())
                    newRequest.addHeader("currentType", productSourceInfo.getCurrentType())
                    newRequest.addHeader("sourceChannelId", productSourceInfo.getSourceChannelId())
                    newRequest.addHeader(
                        "sourceSubChannelId",
                        productSourceInfo.getSourceSubChannelId()
                    )
                    newRequest.addHeader(
                        "productCommission",
                        productSourceInfo.getProductCommission()
                    )
                }

                val builtRequest = newRequest.build()

                // The log is built from the finished request, so it shows every header added
                // above. The body comes from the saved string rather than from the request.
                val curlLog = buildCurlLog(builtRequest, requestBodyString)
                LogUtil.d("RequestCurl", curlLog)
                chain.proceed(builtRequest)

            }
            // Level BODY logs full headers and bodies for every request and response.
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            // Keep the session token out of the logs
            interceptor.redactHeader("satoken")
            addInterceptor(interceptor)
            // All three timeouts are 30 seconds each, counted per phase rather than for the whole
            // call.
            readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
            writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS)
        }.build()
    }

    /**
     * Each call builds a new Retrofit on top of a new OkHttpClient from createOkHttpClient. Gson
     * then maps response bodies to the service's return types.
     */
    fun createRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url") ?: BASE_URL)
            .client(createOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Because this goes through createRetrofit, every service instance gets its own client and
     * interceptor chain.
     */
    fun <T> createService(serviceClass: Class<T>): T {
        return createRetrofit().create(serviceClass)
    }


    /**
     * 构建 curl 命令字符串，用于调试和日志记录
     *
     * @param request 构建好的请求对象
     * @param requestBodyString 请求体字符串（如果有）
     * @return curl 命令字符串
     */
    private fun buildCurlLog(request: Request, requestBodyString: String?): String {
        val stringBuilder = StringBuilder()
        val method = request.method
        val url = request.url

        // Start with URL and method
        stringBuilder.append("curl -X $method '${escapeCurlQuote(url.toString())}'")

        // Add headers
        val headers = request.headers
        // Headers are walked by index, so a name added more than once, such as Content-Type,
        // appears once per value in the log.
        for (i in 0..<headers.size) {
            val headerName = headers.name(i)
            // Keep the session token out of the logs
            val headerValue = if (headerName.equals("satoken", ignoreCase = true)) "██" else headers.value(i)
            stringBuilder.append(" -H '${escapeCurlQuote(headerName)}: ${escapeCurlQuote(headerValue)}'")
        }

        // Add request body
        if (method.equals("POST", ignoreCase = true)) {
            // A body is appended only for POST with a non-empty body string. Bodies of other
            // methods never appear in the log.
            if (requestBodyString != null && !requestBodyString.isEmpty()) {
                stringBuilder.append(" -d '${escapeCurlQuote(requestBodyString)}'")
            }
        }

        return stringBuilder.toString()
    }

    /**
     * 转义 curl 命令中的单引号
     *
     * @param str 需要转义的字符串
     * @return 转义后的字符串
     */
    private fun escapeCurlQuote(str: String): String {
        // Replace single quote with escaped single quote
        // For single quotes in curl, we need to escape them differently
        // The quote is closed, an escaped quote is emitted, and the quote is reopened. For
        // example, it's becomes it'\''s, which a shell reads back as it's inside single quotes.
        return str.replace("'", "'\\''")
    }

    /**
     * 将 JSON 字符串转换为 key=value&key2=value2 形式
     */
    private fun jsonToQueryString(jsonString: String): String {
        // s starts as the raw input, so anything that fails to parse, including a null parse
        // result, comes back unchanged.
        var s = jsonString
        try {
            val gson = Gson()
            // Gson reads untyped JSON numbers as Double, so {"a":1} yields a=1.0. Nested objects
            // are printed with their map toString rather than flattened.
            val map: Map<*, *> = gson.fromJson(jsonString, Map::class.java)
            // Entries keep Gson's parse order. Null values become an empty right-hand side, so
            // {"a":null} yields "a=", and nothing is URL-encoded.
            s = map.entries.joinToString("&") { (k, v) ->
                "$k=${v?.toString().orEmpty()}"
            }
        } catch (e: Exception) {
            // 非 JSON 时原样返回
            return s
        }
        return s
    }
}
