package com.welvevia.consolepc.accessibility.mvc.controllers;

class FreqSpinnerHandler extends AbstractVariableStepSpinnerHandler{   
        FreqSpinnerHandler(){
            // With no conversion, MCS values show unchanged. Range 20 to 20000. Example: going up
            // from 150 steps by 5.
            this.setRanges(new double[][]{
                //  <Value at which to switch to new step  New Step size
                    {20, 0},       {50,  1},        {100,  2},
                    {200, 5},      {500,  10},      {1000, 20},
                    {2000, 50},    {5000, 100},     {10000, 200},
                    {20000, 500}
                    });
        }

       
}
