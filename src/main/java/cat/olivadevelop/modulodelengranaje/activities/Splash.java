/*
 * Shows a full-screen portrait splash with eight animated logo images, then replaces itself with
 * MainActivity. A background thread waits in 100 ms steps until splashTime has passed or active
 * turns false, and its finally block opens the app, so the switch happens even after an interrupt.
 * Back is swallowed during the wait.
 */
package cat.olivadevelop.modulodelengranaje.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cat.olivadevelop.modulodelengranaje.MainActivity;
import cat.olivadevelop.modulodelengranaje.R;

/**
 * Controla tot el necessari en la pantalla del splash donde se puede definir el tiempo de aparicion.
 */
public class Splash extends ActionBarActivity
{
    /**
     * While true the wait runs to splashTime; once false the loop exits at its next check and the
     * app opens early.
     */
    protected boolean active = true;
    protected int segundos = 3;
    /**
     * Worked out once when the field is initialized: 3 * 1000 = 3000 ms; changing segundos later
     * does not change it.
     */
    protected int splashTime = segundos*1000;

    private ImageView logo1, logo2, logo3, logo4, logo5, logo6, logo7, logo8;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Full screen hides the status bar, and the keyboard is kept hidden on this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        logo1=(ImageView) findViewById(R.id.imgLogo1);
        logo2=(ImageView) findViewById(R.id.imgLogo2);
        logo3=(ImageView) findViewById(R.id.imgLogo3);
        logo4=(ImageView) findViewById(R.id.imgLogo4);
        logo5=(ImageView) findViewById(R.id.imgLogo5);
        logo6=(ImageView) findViewById(R.id.imgLogo6);
        logo7=(ImageView) findViewById(R.id.imgLogo7);
        logo8=(ImageView) findViewById(R.id.imgLogo8);

        // Animations start before the wait thread, so they run for the whole splash time.
        accionAnimar();

        Thread splashThread=new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    int waited=0;
                    // Sleeping in 100 ms slices makes a change of active take effect within about
                    // 100 ms; with 3000 ms this is 30 passes.
                    while(active && (waited<splashTime))
                    {
                        sleep(100);
                        if(active)
                        {
                            waited+=100;
                        }
                    }
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    openApp();
                }
            }
        };
        splashThread.start();
    }

    @Override
    public void onBackPressed()
    {}

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent e)
    {
        switch(keyCode)
        {
            //La tecla de menu se ignora en el splash
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                return super.onKeyUp(keyCode, e);
        }
    }

    private void openApp()
    {
        // Finishing first keeps the splash off the back stack, so back from MainActivity does not
        // return here.
        finish();
        Intent menu=new Intent(this, MainActivity.class);
        startActivity(menu);
    }

    /**
     * Gives each logo its own Animation loaded from an anim resource; resources repeat (loader2
     * for logos 1 and 6, loader_reverse for 2, 7 and 8) but instances are not shared.
     */
    public void accionAnimar()
    {
        Animation rotacion1  = AnimationUtils.loadAnimation(this, R.anim.loader2);
        logo1.startAnimation(rotacion1);

        Animation rotacion2  = AnimationUtils.loadAnimation(this, R.anim.loader_reverse);
        logo2.startAnimation(rotacion2);

        Animation rotacion3  = AnimationUtils.loadAnimation(this, R.anim.loader);
        logo3.startAnimation(rotacion3);

        Animation rotacion4  = AnimationUtils.loadAnimation(this, R.anim.loader_slow_reverse);
        logo4.startAnimation(rotacion4);

        Animation rotacion5  = AnimationUtils.loadAnimation(this, R.anim.loader_slow);
        logo5.startAnimation(rotacion5);

        Animation rotacion6  = AnimationUtils.loadAnimation(this, R.anim.loader2);
        logo6.startAnimation(rotacion6);

        Animation rotacion7  = AnimationUtils.loadAnimation(this, R.anim.loader_reverse);
        logo7.startAnimation(rotacion7);

        Animation rotacion8  = AnimationUtils.loadAnimation(this, R.anim.loader_reverse);
        logo8.startAnimation(rotacion8);
    }
}
