package com.welvevia.adv.datatypes;

public class ExternalInputViewDisplay {
}
