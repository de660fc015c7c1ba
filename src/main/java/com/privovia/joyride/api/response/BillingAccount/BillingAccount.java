/*
 * Holds a billing account's balance, security deposit amount, status text and deposit-paid flag.
 * Gson fills these from JSON using the @SerializedName keys, and callers read them back through
 * plain getters and setters. The class is Serializable with a fixed version id.
 */
package com.privovia.joyride.api.response.BillingAccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillingAccount implements Serializable
{
    /**
     * A primitive double, so a missing key leaves 0.0 and an absent balance can't be told apart
     * from a zero one.
     */
    @SerializedName("balance")
    private double balance;
    @SerializedName("securityDepositAmount")
    private double securityDepositAmount;
    @SerializedName("accountStatus")
    private String accountStatus;

    /**
     * Boxed, so it stays null when the key is missing; unboxing the getter's result into a boolean
     * then throws NullPointerException.
     */
    @SerializedName("isSecurityDepositPaid")
    private Boolean isSecurityDepositPaid;

    private final static long serialVersionUID = 1922055383276115719L;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getSecurityDepositAmount() {
        return securityDepositAmount;
    }

    public void setSecurityDepositAmount(double securityDepositAmount) {
        this.securityDepositAmount = securityDepositAmount;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public Boolean getIsSecurityDepositPaid() {
        return isSecurityDepositPaid;
    }

    public void setIsSecurityDepositPaid(Boolean isSecurityDepositPaid) {
        this.isSecurityDepositPaid = isSecurityDepositPaid;
    }

}
