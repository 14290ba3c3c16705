package com.welvevia.adv.datatypes;

public class IPAliasData {
}
