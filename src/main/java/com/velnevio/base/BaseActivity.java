/*
 * Builds each screen in onCreate in a fixed order. It gets a view model of the subclass-chosen
 * class from a provider scoped to the activity, then inflates the data-binding layout, then sets
 * that model as the chosen binding variable. Subclasses supply the layout id, the variable id and
 * the model class.
 */
package com.velnevio.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseActivity<VB extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected VM viewModel;
    protected VB binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The model is fetched before the layout is set so it already exists when bound below. The
        // provider hands back the same instance after a configuration change.
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // With a lifecycle owner set, LiveData expressions in the layout refresh the views.
        binding.setLifecycleOwner(this);
        binding.setVariable(getBindingVariableId(), viewModel);
        binding.executePendingBindings();
    }

    protected abstract int getBindingVariableId();

    protected abstract int getLayoutId();

    protected abstract Class<VM> getViewModelClass();

}
