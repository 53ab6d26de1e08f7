package galnofen.icsimport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import de.madvertise.android.sdk.MadvertiseView;
import de.madvertise.android.sdk.MadvertiseView.MadvertiseViewCallbackListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Контейнер для отображения рекламы
 */
public class AdManager extends LinearLayout implements MadvertiseViewCallbackListener {

    private Context context;

    private FrameLayout adContainer;
    private AdView adView;
    private AdFallbackView fallbackView;
 
    /**
     * Контруктор для LayoutInflater
     * 
     * @param context
     * @param attrs
     */
    public AdManager(Context context, AttributeSet attrs) {
	super(context, attrs);

	this.context = context;

	LayoutInflater inflater = (LayoutInflater) this.context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	// Inflating with this as the root attaches the layout to this view, so the lookups below
	// search the inflated children.
	inflater.inflate(R.layout.ads, this);

	// получаем ссылки на ресурсы
	adContainer = (FrameLayout) findViewById(R.id.frameLayoutAds1);
	
	// Both fields must be set here, before loadAdView and the addView call below use them.
	adView = (AdView) findViewById(R.id.adView);


	// грузим баннер
	loadAdView();

	// грузим заглушку
	setupFallbackView(context, attrs);

	/**
	 * по умолчанию в контейнере заглушка
	 */
	adContainer.addView(fallbackView);
    }
    /**
     * загружаем AdView
     */
    private void loadAdView() {
	// A plain request with no targeting; the banner is shown without waiting for the load result.
	AdRequest request = new AdRequest();
	adView.loadAd(request);
	adView.setVisibility(View.VISIBLE);
	
    }
    /**
     * Тут важно передать this въего условие возмности юзаего в качесьве
     * listner'а и интерфейс MadvertiseViewCallbackListener
     * 
     * @param context
     * @param attrs
     */
    private void setupFallbackView(Context context, AttributeSet attrs) {

	fallbackView = new AdFallbackView(context, attrs, this);
	
	// Starts hidden, so the AdMob banner made visible in loadAdView is what shows first. It must
	// exist before the constructor adds it to adContainer.
	fallbackView.setVisibility(View.GONE);

    }
    
    @Override
    public void onIllegalHttpStatusCode(int errorId,
	    String errorMessage) {
	
    }

    @Override
    public void onError(Exception error) {
	
    }
    private static final Map<String, String> regionByCountry;
    // составляем мапу стран !!!!!!!
    static {
	Map<String, String> country2Region = new HashMap<String, String>();
	country2Region.put("AL", "EU");
	country2Region.put("AD", "EU");
	country2Region.put("AM", "EU");
	country2Region.put("AT", "EU");
	country2Region.put("AL", "EU");
	country2Region.put("AZ", "EU");
	country2Region.put("BY", "EU");
	country2Region.put("BE", "EU");
	country2Region.put("BA", "EU");
	country2Region.put("BG", "EU");
	country2Region.put("HR", "EU");
	country2Region.put("CY", "EU");
	country2Region.put("CZ", "EU");
	country2Region.put("DK", "EU");
	country2Region.put("EE", "EU");
	country2Region.put("FI", "EU");
	country2Region.put("FR", "EU");
	country2Region.put("GE", "EU");
	country2Region.put("DE", "EU");
	country2Region.put("GR", "EU");
	country2Region.put("HU", "EU");
	country2Region.put("IS", "EU");
	country2Region.put("IE", "EU");
	country2Region.put("IT", "EU");
	country2Region.put("KZ", "EU");
	country2Region.put("LV", "EU");
	country2Region.put("LI", "EU");
	country2Region.put("LT", "EU");
	country2Region.put("LU", "EU");
	country2Region.put("MK", "EU");
	country2Region.put("MT", "EU");
	country2Region.put("MD", "EU");
	country2Region.put("MC", "EU");
	country2Region.put("ME", "EU");
	country2Region.put("NL", "EU");
	country2Region.put("NO", "EU");
	country2Region.put("PL", "EU");
	country2Region.put("PT", "EU");
	country2Region.put("RO", "EU");
	country2Region.put("RU", "EU");
	country2Region.put("SM", "EU");
	country2Region.put("RS", "EU");
	country2Region.put("SK", "EU");
	country2Region.put("SI", "EU");
	country2Region.put("ES", "EU");
	country2Region.put("SE", "EU");
	country2Region.put("CH", "EU");
	country2Region.put("TR", "EU");
	country2Region.put("UA", "EU");
	country2Region.put("GB", "EU");
	country2Region.put("VA", "EU");

	// Read-only view of the table, built once when the class loads.
	regionByCountry = Collections.unmodifiableMap(country2Region);
    }

    /**
     * Переключаем видимость между рекламой Madvertise и AdMob
     * в зависимости от результата загрузки
     */
    @Override
    public void onLoaded(boolean success, MadvertiseView adView) {
	// The parameter adView shadows the field: here adView is the Madvertise view and this.adView
	// the AdMob banner. Success shows the first and hides the second, failure the reverse, so one
	// banner is visible at a time.
	if (success) {
		// Хитрый трюк) Если условие истинно, то показываем рекламу от
	    // Madvertise,
	    // если ложно, то показываем рекламу от AdMob
	    if (this.adView.getVisibility() == View.VISIBLE) {
		this.adView.setVisibility(View.GONE);
	    }
	    // показываем рекламу от Madvertise
	    adView.setVisibility(View.VISIBLE);
	} else {
	    if (adView.getVisibility() == View.VISIBLE) {
		adView.setVisibility(View.GONE);
	    }
	    this.adView.setVisibility(View.VISIBLE);
	}
    }
}
