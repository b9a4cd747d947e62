package com.app.bean;

/**
 * Quotes for one good: the good's status and one page of quotes in offerlist.
 */
public class LookQuoteBigHeadBean {
    /**
     * The good's status as text; "1" means a quote was already chosen.
     */
    private String status;

    private LookQuoteHeadBean offerlist;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public LookQuoteHeadBean getOfferlist() {
        return offerlist;
    }

    public void setOfferlist(LookQuoteHeadBean offerlist) {
        this.offerlist = offerlist;
    }
}
