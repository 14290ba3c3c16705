package com.welvevia.adv.datatypes;

public class InsertSendReturnViewDisplay {
}
