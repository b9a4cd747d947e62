/*
 * Holds a city list split into 23 lists keyed by letter, with a getter and setter for each letter.
 * Each field starts as its own empty ArrayList, and the getters return that list itself rather
 * than a copy, so a caller that adds to getA() changes this bean. A caller that wants the whole
 * list in order reads getA() through getZ(), and the three letters without a field are skipped.
 */
package com.app.bean;

import java.util.ArrayList;

/**
 * Cities grouped by the first letter of their pinyin, one JSON key per letter (no I, O or V).
 * Each list starts empty, so a letter the server leaves out reads as an empty list, not null.
 */
public class CityHeadBean {
    /**
     * The field names are the single capitals themselves and must stay so, since each one is the
     * key for its letter; a city whose index letter is B belongs in B.
     */
    private ArrayList<CityBean> A = new ArrayList<CityBean>();

    private ArrayList<CityBean> B = new ArrayList<CityBean>();

    private ArrayList<CityBean> C = new ArrayList<CityBean>();

    private ArrayList<CityBean> D = new ArrayList<CityBean>();

    private ArrayList<CityBean> E = new ArrayList<CityBean>();

    private ArrayList<CityBean> F = new ArrayList<CityBean>();

    private ArrayList<CityBean> G = new ArrayList<CityBean>();

    private ArrayList<CityBean> H = new ArrayList<CityBean>();

    private ArrayList<CityBean> J = new ArrayList<CityBean>();

    private ArrayList<CityBean> K = new ArrayList<CityBean>();

    private ArrayList<CityBean> L = new ArrayList<CityBean>();

    private ArrayList<CityBean> M = new ArrayList<CityBean>();

    private ArrayList<CityBean> N = new ArrayList<CityBean>();

    /**
     * P follows N because there is no O field.
     */
    private ArrayList<CityBean> P = new ArrayList<CityBean>();

    private ArrayList<CityBean> Q = new ArrayList<CityBean>();

    private ArrayList<CityBean> R = new ArrayList<CityBean>();

    private ArrayList<CityBean> S = new ArrayList<CityBean>();

    private ArrayList<CityBean> T = new ArrayList<CityBean>();

    private ArrayList<CityBean> U = new ArrayList<CityBean>();

    /**
     * W follows U because there is no V field.
     */
    private ArrayList<CityBean> W = new ArrayList<CityBean>();

    private ArrayList<CityBean> X = new ArrayList<CityBean>();

    /**
     * An empty list keeps its place: a letter with no cities reads as size 0, so an index can hide
     * that letter by checking isEmpty() rather than null.
     */
    private ArrayList<CityBean> Y = new ArrayList<CityBean>();

    private ArrayList<CityBean> Z = new ArrayList<CityBean>();

    /**
     * Returns the live list; iterating it while another caller adds to it throws
     * ConcurrentModificationException.
     */
    public ArrayList<CityBean> getA() {
        return A;
    }

    /**
     * A setter stores the list it is given without copying it; passing null replaces the empty
     * default, after which the getter returns null and the empty-list guarantee no longer holds.
     */
    public void setA(ArrayList<CityBean> A) {
        this.A = A;
    }

    public ArrayList<CityBean> getB() {
        return B;
    }

    public void setB(ArrayList<CityBean> B) {
        this.B = B;
    }

    public ArrayList<CityBean> getC() {
        return C;
    }

    public void setC(ArrayList<CityBean> C) {
        this.C = C;
    }

    public ArrayList<CityBean> getD() {
        return D;
    }

    public void setD(ArrayList<CityBean> D) {
        this.D = D;
    }

    public ArrayList<CityBean> getE() {
        return E;
    }

    public void setE(ArrayList<CityBean> E) {
        this.E = E;
    }

    public ArrayList<CityBean> getF() {
        return F;
    }

    public void setF(ArrayList<CityBean> F) {
        this.F = F;
    }

    public ArrayList<CityBean> getG() {
        return G;
    }

    public void setG(ArrayList<CityBean> G) {
        this.G = G;
    }

    public ArrayList<CityBean> getH() {
        return H;
    }

    public void setH(ArrayList<CityBean> H) {
        this.H = H;
    }

    public ArrayList<CityBean> getJ() {
        return J;
    }

    public void setJ(ArrayList<CityBean> J) {
        this.J = J;
    }

    public ArrayList<CityBean> getK() {
        return K;
    }

    public void setK(ArrayList<CityBean> K) {
        this.K = K;
    }

    public ArrayList<CityBean> getL() {
        return L;
    }

    public void setL(ArrayList<CityBean> L) {
        this.L = L;
    }

    public ArrayList<CityBean> getM() {
        return M;
    }

    public void setM(ArrayList<CityBean> M) {
        this.M = M;
    }

    public ArrayList<CityBean> getN() {
        return N;
    }

    public void setN(ArrayList<CityBean> N) {
        this.N = N;
    }

    public ArrayList<CityBean> getP() {
        return P;
    }

    public void setP(ArrayList<CityBean> P) {
        this.P = P;
    }

    public ArrayList<CityBean> getQ() {
        return Q;
    }

    public void setQ(ArrayList<CityBean> Q) {
        this.Q = Q;
    }

    public ArrayList<CityBean> getR() {
        return R;
    }

    public void setR(ArrayList<CityBean> R) {
        this.R = R;
    }

    public ArrayList<CityBean> getS() {
        return S;
    }

    public void setS(ArrayList<CityBean> S) {
        this.S = S;
    }

    public ArrayList<CityBean> getT() {
        return T;
    }

    public void setT(ArrayList<CityBean> T) {
        this.T = T;
    }

    public ArrayList<CityBean> getU() {
        return U;
    }

    public void setU(ArrayList<CityBean> U) {
        this.U = U;
    }

    public ArrayList<CityBean> getW() {
        return W;
    }

    public void setW(ArrayList<CityBean> W) {
        this.W = W;
    }

    public ArrayList<CityBean> getX() {
        return X;
    }

    public void setX(ArrayList<CityBean> X) {
        this.X = X;
    }

    public ArrayList<CityBean> getY() {
        return Y;
    }

    public void setY(ArrayList<CityBean> Y) {
        this.Y = Y;
    }

    public ArrayList<CityBean> getZ() {
        return Z;
    }

    public void setZ(ArrayList<CityBean> Z) {
        this.Z = Z;
    }
}
