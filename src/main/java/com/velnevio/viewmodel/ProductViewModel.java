/*
 * Keeps a product query and fetches product lists for it from ProductRepository. setQuery stores
 * the query and starts a load whose holder is discarded. getProducts starts another load with the
 * stored query and returns that holder.
 */
package com.velnevio.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnevio.base.BaseViewModel;
import com.velnevio.base.SingleLiveEvent;
import com.velnevio.model.ProductItem;
import com.velnevio.repository.ProductRepository;

import java.util.List;

public class ProductViewModel extends BaseViewModel {

    private ProductRepository repository;
    private String query;

    public ProductViewModel(){
        Boolean initial = Boolean.valueOf(false);
        new MutableLiveData<>(initial);
        new MutableLiveData<>(initial);
        new MutableLiveData<>(initial);
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new SingleLiveEvent<>();
        new SingleLiveEvent<>();
        new SingleLiveEvent<>();
        new SingleLiveEvent<>();
        new SingleLiveEvent<>();
        new SingleLiveEvent<>();
    }

    public void setQuery(String q) {
        this.query = q;
        // The repository is obtained only here, so setQuery must run before getProducts.
        repository = ProductRepository.getInstance();
        repository.loadProducts(query);
    }
    public LiveData<List<ProductItem>> getProducts() {
        // Each call issues a new network request, so observers should keep the returned LiveData
        // rather than call again.
        return repository.loadProducts(query);
    }
}
