package com.bririrex.app.sdk.bz.devmgr.model;

import java.io.Serializable;

/**
 * One ETC transaction record: a toll paid at a station.
 */
public class ETCChangeInfo implements Serializable {
    private String time;
    private int carType;
    /** The plate, as the camera writes it: GB2312 bytes in hex. */
    private String carTag;
    private String cardNum;
    private double cost;
    private int station;

    public ETCChangeInfo(String time, int carType, String carTag, String cardNum, double cost, int station) {
        this.time = time;
        this.carType = carType;
        this.carTag = carTag;
        this.cardNum = cardNum;
        this.cost = cost;
        this.station = station;
    }

    public String getTime() {
        return time;
    }

    public int getCarType() {
        return carType;
    }

    public String getCarTag() {
        return carTag;
    }

    public String getCardNum() {
        return cardNum;
    }

    public double getCost() {
        return cost;
    }

    public int getStation() {
        return station;
    }
}
