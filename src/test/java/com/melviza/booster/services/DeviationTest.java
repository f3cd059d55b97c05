package com.melviza.booster.services;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.qr.TypedFactory;

/** The ping deviation the speed tests report: population standard deviation, 0 for no samples. */
public class DeviationTest {
    @Test
    public void populationDeviation() {
        assertEquals(1.0, TypedFactory.standardDeviation(new double[]{2, 4}), 1e-9);
        assertEquals(0.0, TypedFactory.standardDeviation(new double[]{7, 7, 7}), 1e-9);
        assertEquals(0.0, TypedFactory.standardDeviation(new double[0]), 0.0);
    }
}
