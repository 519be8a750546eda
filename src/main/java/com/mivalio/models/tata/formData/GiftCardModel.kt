/*
 * Holds one gift card transaction's results, both for the whole transaction and for each card in
 * it, as immutable data classes with no behaviour of their own.
 */
package com.mivalio.models.tata.formData

import com.mivalio.models.BaseModel

/**
 * As a data class, equality, hashCode, toString and copy cover every constructor property listed
 * here. Properties typed Any take a value of any type but cannot be null, so each must be supplied
 * with a non-null value. Both TransactionId and transaction_id exist as separate properties, as do
 * CurrentBatchNumber and batch_id, and nothing here ties one to the other.
 */
data class GiftCardModel(
    val ApprovalCode: String,
    val BusinessReferenceNumber: Any,
    val Cards: List<Card>,
    val CostCentre: Any,
    val CurrentBatchNumber: Int,
    val DescriptiveOutletName: String,
    val ErrorCode: Any,
    val ErrorDescription: Any,
    val ExecutionMode: Int,
    val GeneralLedger: Any,
    val IdempotencyKey: Any,
    val InputType: String,
    val MerchantOutletCode: String,
    val MerchantOutletName: String,
    val NetworkTransactionInfo: Any,
    val Notes: Any,
    val NumberOfCards: Int,
    val ResponseCode: Int,
    val ResponseMessage: String,
    val TotalAmount: Int,
    val TotalCards: Int,
    val TransactionId: Int,
    val TransactionTypeId: Int,
    val batch_id: Int,
    val transaction_id: Int
) : BaseModel() {
    /**
     * Nested rather than inner, so a Card holds no reference to the GiftCardModel that lists it.
     * Balance is the only property with a default, 0.0, so it alone may be left out when
     * constructing a Card; every other property must be passed.
     */
    data class Card(
        val ActivationAmount: Int,
        val ActivationCode: Any,
        val ActivationDate: String,
        val ActivationURL: Any,
        val AdjustmentAmount: Int,
        val AdjustmentAmountInNativeCurrency: Int,
        val ApprovalCode: String,
        val Balance: Double = 0.0,
        val BarCode: Any,
        val Beneficiaries: Any,
        val Buckets: Any,
        val CardBehaviourTypeId: Int,
        val CardCreationType: String,
        val CardCurrencySymbol: String,
        val CardFormats: List<Any>,
        val CardIssuingMode: String,
        val CardNativeBalanceWithoutSymbol: String,
        val CardNumber: String,
        val CardPin: Any,
        val CardProgramGroupType: String,
        val CardStatus: String,
        val CardStatusId: Int,
        val CardType: String,
        val CorporateName: Any,
        val CurrencyCode: String,
        val CurrencyConversionRate: Int,
        val CurrencyConvertedXactionAmount: Int,
        val EmployeeId: Any,
        val ErrorCode: Any,
        val ErrorDescription: Any,
        val ExpiryDate: String,
        val ExtendedParameters: Any,
        val Holder: Any,
        val InvoiceNumber: Any,
        val IsCardClaimed: Boolean,
        val IssuerName: String,
        val NativeCurrencyCode: String,
        val Notes: Any,
        val PreAuthCode: Any,
        val Reason: Any,
        val RecentTransactions: Any,
        val RedeemStartDate: Any,
        val ReloadableAmount: Any,
        val ResponseCode: Int,
        val ResponseMessage: String,
        val Reusable: Boolean,
        val SequenceNumber: Any,
        val ThemeId: Any,
        val TotalPreAuthAmount: Int,
        val TotalReloadedAmount: Int,
        val Trackdata: Any,
        val TransactionAmount: Int,
        val TransactionDateTime: String,
        val TransferCardBalance: Int,
        val TransferCardExpiry: Any,
        val TransferCardNumber: Any,
        val Transferable: Boolean
    )
}
