package com.welvevia.adv.datatypes;

public class ADVInsertListType {
}
