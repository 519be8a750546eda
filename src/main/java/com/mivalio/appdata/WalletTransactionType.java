/*
 * Describes wallet transaction kinds by code, each carrying an icon resource, a label resource and
 * a sign prefix. fromCode maps a code to its constant.
 */
package com.mivalio.appdata;

public enum WalletTransactionType {
    /**
     * NULL is the result for unmatched codes and shares the add-money icon with ADD.
     */
    NULL(0, app.resource.DrawableRes.ic_add_money, app.resource.StringRes.empty, ""),
    /**
     * Sign prefixes differ in spacing: codes 1 to 4 have no space after the sign, while codes 5 to
     * 11 end with a space, so text built from them is spaced differently.
     */
    ADD(1, app.resource.DrawableRes.ic_add_money, app.resource.StringRes.added_to_wallet, "+"),
    DEDUCTION(2, app.resource.DrawableRes.ic_debit_money, app.resource.StringRes.paid_for_order, "-"),
    REFUND(3, app.resource.DrawableRes.ic_credit_money, app.resource.StringRes.refunded_back, "+"),
    CREDIT(4, app.resource.DrawableRes.ic_credit_money, app.resource.StringRes.credited_by_admin, "+"),
    FAIL(5, app.resource.DrawableRes.ic_failed_transaction, app.resource.StringRes.wallet_transaction_failed, "! "),
    GIFT_CARD_PURCHASE(6, app.resource.DrawableRes.ic_debit_money, app.resource.StringRes.gift_card_purchase, "- "),
    GIFT_CARD_REDEEM(7, app.resource.DrawableRes.ic_credit_money, app.resource.StringRes.gift_card_redeem, "+ "),
    DEDUCT_BY_ADMIN(8, app.resource.DrawableRes.ic_debit_money, app.resource.StringRes.deducted_by_admin, "- "),
    CASHBACK_FOR_ORDER(9, app.resource.DrawableRes.ic_debit_money, app.resource.StringRes.cashback_for, "+ "),
    DEDUCTION_TO_BUY_REWARD(10, app.resource.DrawableRes.ic_debit_money, app.resource.StringRes.wallet_money_paid_for, "- "),
    DEBT_PAYMENT(11, app.resource.DrawableRes.ic_debit_money, app.resource.StringRes.debt_paid, "- ");

    public final int code;
    public final int iconResource;
    public final int labelResource;
    /**
     * Prefix string; FAIL carries "! " rather than a plus or minus sign.
     */
    public final String sign;

    WalletTransactionType(int code, int iconResource, int labelResource, String sign){
        this.code = code;
        this.iconResource = iconResource;
        this.labelResource = labelResource;
        this.sign = sign;
    }

    public static WalletTransactionType fromCode(int code){
        // Starts from NULL, so an unknown code such as 12 returns NULL rather than null. The scan
        // stops at the first constant whose code matches.
        WalletTransactionType walletTransactionType = WalletTransactionType.NULL;
        for (WalletTransactionType option : WalletTransactionType.values()){
            if (option.code == code){
                walletTransactionType = option;
                break;
            }
        }
        return walletTransactionType;
    }
}
