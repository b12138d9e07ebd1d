// Stand-in for the TradPlus ad SDK, an ad service not rebuilt here: what one ad and one failed
// load carry to the listeners.
package com.tradplus.ads.base.bean

class TPAdInfo(val adSourceName: String, val currencyName: String, val amount: Int)

class TPAdError(val errorCode: Int, val errorMsg: String)
