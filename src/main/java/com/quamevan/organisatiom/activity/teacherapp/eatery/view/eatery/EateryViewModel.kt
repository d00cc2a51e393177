/*
 * Loads a staff member's eatery wallet, spending history, top-up history and single order details
 * from the eatery API, and exposes them to the UI as state flows. Each fetch runs in
 * viewModelScope, turns the Retrofit body back into JSON with Gson, walks it with org.json, and
 * then publishes the parsed lists and a Wallet. All three fetches write the same uiState: Loading
 * first, then Success or Error, so when requests overlap, the last one to finish decides what the
 * UI shows. Construction starts the transaction and load fetches at once, and both overwrite the
 * shared wallet flow.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.view.eatery

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.common.RetrofitInstance
import com.quamevan.organisatiom.activity.teacherapp.eatery.data.model.LoadHistory
import com.quamevan.organisatiom.activity.teacherapp.eatery.data.model.MenuOrderDetail
import com.quamevan.organisatiom.activity.teacherapp.eatery.data.model.OrderData
import com.quamevan.organisatiom.activity.teacherapp.eatery.data.model.TransactionDetail
import com.quamevan.organisatiom.activity.teacherapp.eatery.data.model.TransactionHistory
import com.quamevan.organisatiom.activity.teacherapp.eatery.data.model.Wallet
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class EateryViewModel(application: Application): AndroidViewModel(application) {
    /**
     * Preferences are read only here, at construction, to get the stored username used as the
     * wallet user code fallback.
     */
    private val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)

    private val appId = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appId
    private val appUserId = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appUserId
    private val publicKey = AppConstants.returnJSONField(AppController.getInstance().applicationContext).header
    /**
     * Read once, so a username saved after this view model is created is not seen by later
     * fetches.
     */
    private val username = sharedPreferences.getString("username", "")

    /**
     * Starts as Loading because init starts two fetches right away; the Boolean payload only marks
     * success and carries no data.
     */
    private val _uiState = MutableStateFlow<Resource<Boolean>>(Resource.Loading())
    val uiState: StateFlow<Resource<Boolean>> = _uiState
    /**
     * Stays null until the first history fetch succeeds; each successful transaction or load fetch
     * replaces it, so whichever finishes later wins.
     */
    private val _wallet = MutableStateFlow<Wallet?>(null)
    val wallet: StateFlow<Wallet?> = _wallet
    /**
     * Replaced as a whole on each successful load fetch and never appended to; it stays empty
     * until then.
     */
    private val _loadList = MutableStateFlow<List<LoadHistory>>(emptyList())
    val loadList: StateFlow<List<LoadHistory>> = _loadList
    private val _transactionList = MutableStateFlow<List<TransactionHistory>>(emptyList())
    val transactionList: StateFlow<List<TransactionHistory>> = _transactionList

    /**
     * Both calls set Loading and then launch coroutines that run independently, so the order of
     * these lines does not fix the order in which results arrive.
     */
    init {
        getTransactionHistory()
        getLoadHistory()
    }

    /**
     * Retrieves the transaction history from the eatery API.
     * Updates the UI state of the view model to loading, then fetches the transaction history
     * from the API using the app ID, app user ID, public key, and transaction type. If the
     * response is successful, the transaction history is updated in the view model's transaction
     * list state flow. If the response is unsuccessful, an error is displayed on the UI.
     */
    fun getTransactionHistory() {
        // Set before the launch, so observers see Loading even if the coroutine starts later.
        _uiState.value = Resource.Loading()
        viewModelScope.launch {
            try {
                // The last argument selects the history kind; getLoadHistory calls the same
                // endpoint with "load".
                val response = RetrofitInstance.eateryApi.getTransactionAndLoadHistory(appId, appUserId, publicKey, "transaction")
                if (response.isSuccessful && response.body() != null) {
                    // The typed body is turned back into JSON text so org.json can read it by key;
                    // the keys are the names Gson writes for the body's fields.
                    val responseData = Gson().toJson(response.body())
                    // A missing data, wallet or staff_history key makes org.json throw
                    // JSONException, which the catch below turns into an Error state carrying its
                    // message.
                    val dataObject = JSONObject(responseData).getJSONObject("data")
                    val walletObject = dataObject.getJSONObject("wallet")
                    val staffHistoryArray = dataObject.getJSONArray("staff_history")
                    val transactionList: MutableList<TransactionHistory> = mutableListOf()
                    // Uses the server's user_code when it is present and non-empty, and otherwise
                    // the stored username; for example, a wallet with an empty user_code shows the
                    // username from preferences.
                    val userCode = if (walletObject.has("user_code") && walletObject["user_code"] != JsonNull()) {
                        walletObject.getString("user_code").let { if (it.isNotEmpty()) walletObject.getString("user_code") else username }
                    } else { username }
                    val wallet = Wallet(walletObject.getString("id"), walletObject.getString("amount"), walletObject.getString("added_date"), userCode)
                    // Each entry becomes one TransactionHistory in server order; getString turns
                    // numeric values such as total_amount into text, so amounts stay strings.
                    for (i in 0 until staffHistoryArray.length()) {
                        val historyObject = staffHistoryArray.getJSONObject(i)
                        transactionList.add(
                            TransactionHistory(historyObject.getString("id"),
                                historyObject.getString("vendor_name"),
                                historyObject.getString("stall_name"),
                                historyObject.getString("added_date"),
                                historyObject.getString("order_id"),
                                historyObject.getString("total_amount"),
                                historyObject.getString("net_amount"),
                                historyObject.getString("discount"),
                                historyObject.getString("complimentary"))
                        )
                    }
                    // Wallet and list are published before Success, so collectors reacting to
                    // Success already see the new data.
                    _wallet.value = wallet
                    _transactionList.value = transactionList
                    _uiState.value = Resource.Success(true)
                } else {
                    // Reached both on a non-2xx status and on a successful call with no body; the
                    // fixed text is used whenever the body gives no message.
                    val message = response.body()?.message ?: "Something went Wrong"
                    _uiState.value = Resource.Error(message)
                }
            } catch (e: Exception) {
                // Network failures and JSON parsing errors both end here, and the wallet and list
                // flows keep their previous values.
                _uiState.value = Resource.Error(e.localizedMessage ?: "Something Went Wrong")
            }
        }
    }

    /**
     * Retrieves the loading history from the eatery API.
     * Updates the UI state of the view model to loading, then fetches the loading history
     * from the API using the app ID, app user ID, public key, and load type. If the
     * response is successful, the loading history is updated in the view model's load list
     * state flow. If the response is unsuccessful, an error is displayed on the UI.
     */
    fun getLoadHistory() {
        _uiState.value = Resource.Loading()
        viewModelScope.launch {
            try {
                val response = RetrofitInstance.eateryApi.getTransactionAndLoadHistory(appId, appUserId, publicKey, "load")
                if (response.isSuccessful && response.body() != null) {
                    val responseData = Gson().toJson(response.body())
                    val dataObject = JSONObject(responseData).getJSONObject("data")
                    val walletObject = dataObject.getJSONObject("wallet")
                    // The load response uses the same staff_history key as the transaction
                    // response, here holding top-up records.
                    val loadHistoryArray = dataObject.getJSONArray("staff_history")
                    val loadList: MutableList<LoadHistory> = mutableListOf()
                    val userCode = if (walletObject.has("user_code") && walletObject["user_code"] != JsonNull()) {
                        walletObject.getString("user_code").let { if (it.isNotEmpty()) walletObject.getString("user_code") else username }
                    } else { username }
                    val wallet = Wallet(walletObject.getString("id"), walletObject.getString("amount"), walletObject.getString("added_date"), userCode)
                    // One record missing any of its seven keys aborts the whole parse, so loadList
                    // and wallet keep their old values and uiState becomes Error.
                    for (i in 0 until loadHistoryArray.length()) {
                        val historyObject = loadHistoryArray.getJSONObject(i)
                        loadList.add(
                            LoadHistory(historyObject.getString("id"),
                                historyObject.getString("amount"),
                                historyObject.getString("added_date"),
                                historyObject.getString("updated_date"),
                                historyObject.getString("payment_method"),
                                historyObject.getString("label"),
                                historyObject.getString("type")
                            )
                        )
                    }
                    _wallet.value = wallet
                    _loadList.value = loadList
                    _uiState.value = Resource.Success(true)
                } else {
                    val message = response.body()?.message ?: "Something went Wrong"
                    _uiState.value = Resource.Error(message)
                }
            } catch (e: Exception) {
                _uiState.value = Resource.Error(e.localizedMessage ?: "Something Went Wrong")
            }
        }
    }

    /**
     * Retrieves the order detail from the eatery API.
     *
     * @param orderId The ID of the order to retrieve the details for.
     * @return A StateFlow<OrderData?> containing the order detail, or null if the request failed.
     */
    fun getOrderDetail(orderId: String): StateFlow<OrderData?> {
        // A fresh flow is created on each call, starting at null, and returned before the request
        // finishes, so callers must collect it to see the result.
        val orderDetails = MutableStateFlow<OrderData?>(null)
        viewModelScope.launch {
            try {
                // Unlike the history fetches, Loading is set inside the coroutine here, so it
                // takes effect only once the coroutine runs.
                _uiState.value = Resource.Loading()
                val response = RetrofitInstance.eateryApi.getOrderDetail(appId, appUserId, publicKey, orderId)
                // The body is parsed before the success check; a missing data or
                // transaction_detail key throws, and the catch reports the exception message.
                val gson = Gson().toJson(response.body())
                val orderDetail = JSONObject(gson).getJSONObject("data").getJSONObject("transaction_detail")
                val orderDetailArray = orderDetail.getJSONArray("order_details")
                val orderDetailsList: MutableList<MenuOrderDetail> = mutableListOf()
                for (i in 0 until orderDetailArray.length()) {
                    val menuOrderDetail = orderDetailArray.getJSONObject(i)
                    orderDetailsList.add(
                        MenuOrderDetail(name = menuOrderDetail.getString("name"),
                            quantity = menuOrderDetail.getLong("quantity").toFloat(),
                            total = menuOrderDetail.getString("total"))
                    )
                }
                // Top-level fields of transaction_detail are kept as strings, so quantity stays
                // text here even though each item's quantity becomes a Float.
                val transactionDetails = TransactionDetail(id = orderDetail.getString("id"),
                    orderId = orderDetail.getString("order_id"),
                    totalAmount = orderDetail.getString("total_amount"),
                    menuOrderDetails = orderDetailsList,
                    quantity = orderDetail.getString("quantity"),
                    vendorName = orderDetail.getString("vendor_name"),
                    stallName = orderDetail.getString("stall_name"),
                    status = orderDetail.getString("status"),
                    addedDate = orderDetail.getString("added_date"),
                   updatedDate = orderDetail.getString("updated_date"))
                if (response.isSuccessful && response.body() != null) {
                    _uiState.value = Resource.Success(true)
                    // copy with one positional argument replaces only the first constructor
                    // property of the response's data with the parsed TransactionDetail, and keeps
                    // the other properties from the body.
                    val orderDetailData = response.body()!!.data.copy(transactionDetails)
                    // The returned flow gets a value only on this path; on any error it stays null
                    // and only uiState reports the failure.
                    orderDetails.value = orderDetailData
                } else {
                    _uiState.value = Resource.Error("Something Went Wrong")
                }
            } catch (e: Exception) {
                _uiState.value = Resource.Error(e.localizedMessage ?: "Something went Wrong")
            }
        }
        return orderDetails
    }
}
