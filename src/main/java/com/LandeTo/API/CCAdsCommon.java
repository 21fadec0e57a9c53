package com.LandeTo.API;

// SKELETON: the ads helper fills this in
public interface CCAdsCommon {
}
