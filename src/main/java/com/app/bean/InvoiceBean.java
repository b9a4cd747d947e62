package com.app.bean;

/**
 * One row of the invoice list. Only the tick state is kept.
 */
public class InvoiceBean {
    private boolean if_check;

    public boolean isIf_check() {
        return if_check;
    }

    public void setIf_check(boolean if_check) {
        this.if_check = if_check;
    }
}
