package com.welvevia.adv.datatypes;

public class ADVIPAliasListData {
}
