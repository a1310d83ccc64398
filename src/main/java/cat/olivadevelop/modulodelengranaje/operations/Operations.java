/*
 * Holds the calculation behind the main screen and a few static helpers for its views. The views
 * live in public static fields that MainPage assigns, and the constructor stores a context
 * statically, so a MainPage must set both before the view helpers or newCalc run. newCalc hands
 * calculateModule to runOnUiThread; that method parses diameter and teeth, takes diameter / (teeth
 * + 2) cut to three decimals, snaps it to a value from fixed steps chosen by its integer part, and
 * writes it to tvResult with the resource decimal separator.
 */
package cat.olivadevelop.modulodelengranaje.operations;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cat.olivadevelop.modulodelengranaje.R;

/**
 * Clase con los metodos operativos de la app.
 */
public class Operations extends Activity
{
    /**
     * Overwritten by every new instance; read only in calculateModule to look up the decimal
     * separator.
     */
    private static Context CONTEXT;

    /**
     * Static working values, overwritten on each calculation and read only within calculateModule.
     */
    private static double diameter;
    private static int teeth;

    public static TextView tvResult;
    public static EditText etDiameter, etTeeth;

    public Operations(Context ct)
    {
        CONTEXT=ct;
    }

    /**
     * Truncates instead of rounding, since floor drops the remaining digits: redondear(1.9237, 3)
     * = floor(1923.7) / 1000 = 1.923. For negatives floor moves away from zero.
     */
    public static double redondear(double numero, int decimales)
    {
        return Math.floor(numero*Math.pow(10, decimales))/Math.pow(10, decimales);
    }

    public static void ocultarTeclado(View v, InputMethodManager imm)
    {
        // Needs etDiameter and etTeeth already assigned; the window tokens come from those views.
        imm.hideSoftInputFromWindow(etDiameter.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etTeeth.getWindowToken(), 0);
    }

    public static void resetFields()
    {
        // Null text leaves the fields empty; the result is reset to "0.0" with a dot whatever the
        // separator resource holds.
        etDiameter.setText(null);
        etTeeth.setText(null);
        tvResult.setText("0.0");
    }

    public void newCalc()
    {
        // The worker thread only posts calculateModule through runOnUiThread, which queues it for
        // the UI thread where the view reads and the write happen.
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        calculateModule();
                    }
                });
            }
        });
        thread.start();
    }

    private void calculateModule()
    {
        double finalResult=0;

        // A parse failure, such as an empty field, sets both values to 0: then 0 / (0 + 2) = 0.0
        // splits into integer 0 and decimal 0 and the result is 0.1.
        try
        {
            diameter=Double.parseDouble(etDiameter.getText().toString());

            teeth=Integer.parseInt(etTeeth.getText().toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            diameter=0;
            teeth=0;
        }
        // Double.toString always prints ".", so the replace leaves a single ",". The part after it
        // is padded to three digits and read as thousandths, so 0.962 gives 962 and 0.5 gives 500.
        String[] numForCheck = Double.toString(redondear(diameter / (teeth + 2), 3)).replace(".", ",").split(",");
        // Example: diameter 100 and 50 teeth give 100 / 52 = 1.9230..., cut to 1.923, so integer 1
        // and decimal 923.
        int integer = Integer.parseInt(numForCheck[0]);   // PARTE ENTERA
        int decimal = Integer.parseInt((numForCheck[1] + "00").substring(0, 3));   // PARTE DECIMAL


        // Below 1 the value snaps to steps of 0.05 up to 0.5 and of 0.1 above, each cut halfway
        // between steps, e.g. 0.48 gives 0.5 and 0.962 gives 1; anything under 0.125 gives 0.1.
        if(integer==0)
        {
            if(decimal>=950)
            {
                finalResult=integer+1;
            }
            else if((decimal < 950) && (decimal >= 850))
            {
                finalResult=integer+0.9;
            }
            else if((decimal < 850) && (decimal >= 750))
            {
                finalResult=integer+0.8;
            }
            else if((decimal < 750) && (decimal >= 650))
            {
                finalResult=integer+0.7;
            }
            else if((decimal < 650) && (decimal >= 550))
            {
                finalResult=integer+0.6;
            }
            else if((decimal < 550) && (decimal >=   475))
            {
                finalResult=integer+0.5;
            }
            else if((decimal < 475) && (decimal >=   425))
            {
                finalResult=integer+0.45;
            }
            else if((decimal < 425) && (decimal >=   375))
            {
                finalResult=integer+0.4;
            }
            else if((decimal < 375) && (decimal >=   325))
            {
                finalResult=integer+0.35;
            }
            else if((decimal < 325) && (decimal >=   275))
            {
                finalResult=integer+0.3;
            }
            else if((decimal < 275) && (decimal >=   225))
            {
                finalResult=integer+0.25;
            }
            else if((decimal < 225) && (decimal >=   175))
            {
                finalResult=integer+0.2;
            }
            else if((decimal < 175) && (decimal >=   125))
            {
                finalResult=integer+0.15;
            }
            else if((decimal < 125) && (decimal >    -1))
            {
                finalResult=integer+0.1;
            }
        }
        else if(integer==1)
        {
            // From 1 the steps are eighths, but the lower bounds are exclusive: 1.625 gives 1.5
            // and 1.626 gives 1.75, while 1.075 or less gives 1.
            if(decimal>=875)
            {
                finalResult=integer+1;
            }
            else if((decimal < 875) && (decimal > 625))
            {
                finalResult=integer+0.75;
            }
            else if((decimal <= 625) && (decimal > 400))
            {
                finalResult=integer+0.5;
            }
            else if((decimal <= 400) && (decimal > 300))
            {
                finalResult=integer+0.375;
            }
            else if((decimal <= 300) && (decimal > 200))
            {
                finalResult=integer+0.25;
            }
            else if((decimal <= 200) && (decimal > 75))
            {
                finalResult=integer+0.125;
            }
            else
            {
                finalResult=integer;
            }
        }
        else if(integer==2)
        {
            // From 2 the steps are quarters with the same exclusive lower bounds: 2.375 gives 2.25
            // and 2.376 gives 2.5.
            if(decimal>=875)
            {
                finalResult=integer+1;
            }
            else if((decimal < 875) && (decimal > 625))
            {
                finalResult=integer+0.75;
            }
            else if((decimal <= 625) && (decimal > 375))
            {
                finalResult=integer+0.5;
            }
            else if((decimal <= 375) && (decimal > 125))
            {
                finalResult=integer+0.25;
            }
            else
            {
                finalResult=integer;
            }
        }
        else if((integer>2) && (integer<7))
        {
            // From 3 to 6, values move in half steps. Decimal 750 or more moves to the next
            // integer.
            if(decimal>=750)
            {
                finalResult=integer+1;
            }
            else if((decimal < 750) && (decimal >= 250))
            {
                finalResult=integer+0.5;
            }
            else if(decimal<250)
            {
                finalResult=integer;
            }
        }
        else if((integer>=7) && (integer<=12))
        {
            // From 7 to 12 the decimals are dropped: 9.8 gives 9.
            finalResult=integer;
        }
        else if((integer>12) && (integer<16))
        {
            // Between two step values calcModule picks the nearer side: with (16, 12) the midpoint
            // is 14, so 13.x gives 12 and 14.x or 15.x gives 16.
            finalResult=calcModule(16, 12, integer, decimal);
        }
        else if(integer==16)
        {
            // An exact step value keeps its integer part and drops the decimals: 16.9 gives 16.
            finalResult=integer;
        }
        else if((integer>16) && (integer<18))
        {
            finalResult=calcModule(18, 16, integer, decimal);
        }
        else if(integer==18)
        {
            finalResult=integer;
        }
        else if((integer>18) && (integer<20))
        {
            finalResult=calcModule(20, 18, integer, decimal);
        }
        else if(integer==20)
        {
            finalResult=integer;
        }
        else if((integer>20) && (integer<22))
        {
            finalResult=calcModule(22, 20, integer, decimal);
        }
        else if(integer==22)
        {
            finalResult=integer;
        }
        else if((integer>22) && (integer<25))
        {
            // Here the midpoint is 22 + 1 = 23, so integer parts 23 and 24 both go to 25.
            finalResult=calcModule(25, 22, integer, decimal);
        }
        else if(integer==25)
        {
            finalResult=integer;
        }
        else if((integer>25) && (integer<28))
        {
            finalResult=calcModule(28, 25, integer, decimal);
        }
        else if(integer==28)
        {
            finalResult=integer;
        }
        else if((integer>28) && (integer<32))
        {
            finalResult=calcModule(32, 28, integer, decimal);
        }
        else if(integer==32)
        {
            finalResult=integer;
        }
        else if((integer>32) && (integer<36))
        {
            finalResult=calcModule(36, 32, integer, decimal);
        }
        else if(integer==36)
        {
            finalResult=integer;
        }
        else if((integer>36) && (integer<40))
        {
            finalResult=calcModule(40, 36, integer, decimal);
        }
        else if(integer==40)
        {
            finalResult=integer;
        }
        else if((integer>40) && (integer<45))
        {
            finalResult=calcModule(45, 40, integer, decimal);
        }
        else if(integer==45)
        {
            finalResult=integer;
        }
        else if((integer>45) && (integer<50))
        {
            finalResult=calcModule(50, 45, integer, decimal);
        }
        else if(integer==50)
        {
            finalResult=integer;
        }
        else if((integer>50) && (integer<55))
        {
            finalResult=calcModule(55, 50, integer, decimal);
        }
        else if(integer==55)
        {
            finalResult=integer;
        }
        else if((integer>55) && (integer<60))
        {
            finalResult=calcModule(60, 55, integer, decimal);
        }
        else if(integer==60)
        {
            finalResult=integer;
        }
        else if((integer>60) && (integer<65))
        {
            finalResult=calcModule(65, 60, integer, decimal);
        }
        else if(integer==65)
        {
            finalResult=integer;
        }
        else if((integer>65) && (integer<70))
        {
            finalResult=calcModule(70, 65, integer, decimal);
        }
        else if(integer==70)
        {
            finalResult=integer;
        }
        else if((integer>70) && (integer<75))
        {
            finalResult=calcModule(75, 70, integer, decimal);
        }
        else if(integer==75)
        {
            finalResult=integer;
        }
        else if((integer>75) && (integer<80))
        {
            finalResult=calcModule(80, 75, integer, decimal);
        }
        else
        {
            // Integer parts of 80 or more, or below 0, are returned without their decimals.
            finalResult=integer;
        }

        // Double.toString always uses a dot, which is swapped for the separator string: 1.75 shows
        // as 1, the separator, then 75.
        String resultado=Double.toString(finalResult).replace(".", CONTEXT.getString(R.string.decimal_separator));
        tvResult.setText(resultado);
    }

    private int avg(int max, int min)
    {
        // Half the gap, truncated by integer division, so odd gaps round down: avg(25, 22) = 1.
        return (max-min)/2;
    }

    /**
     * Returns min when numInt plus decimal thousandths is below the midpoint min + avg(max, min),
     * and max otherwise. With (16, 12) the midpoint is 14: 13 and 13.5 give 12, 14 gives 16.
     */
    private int calcModule(int max, int min, int numInt, int decimal)
    {
        int avgResult=0;
        int result=0;

        avgResult=min+avg(max, min);

        // Dividing by 1000.0 keeps the fraction; with 1000 the integer division would give 0 for
        // every decimal below 1000.
        if(numInt+decimal/1000.0<avgResult)
        {
            result=min;
        }
        else
        {
            result=max;
        }
        return result;
    }
}
