package com.welvevia.adv.datatypes;

public class InsertNameData {
}
